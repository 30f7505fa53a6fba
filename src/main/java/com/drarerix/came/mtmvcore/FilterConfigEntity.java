/*
 * Serializable bean for one filter definition, filled by Gson from the JSON asset that
 * FilterConfigLoader reads: an id, a name and a shader type plus a list of input sources. Gson
 * maps JSON keys to field names by default, so renaming a field changes which key it reads, and
 * that includes the spelling of encrpyted.
 */
package com.drarerix.came.mtmvcore;

import java.io.Serializable;
import java.util.List;

public class FilterConfigEntity implements Serializable {

    private int id;
    private List<FilterSource> inputSource;
    private String name;
    private int shaderType;

    /**
     * Non-static inner class, so each source holds a hidden reference to an enclosing
     * FilterConfigEntity, which Java serialization writes out along with it.
     */
    public class FilterSource implements Serializable {
        private boolean encrpyted;
        private int index;
        private String source;

        public int getIndex() {
            return index;
        }

        public String getSource() {
            return source;
        }

        public boolean isEncrpyted() {
            return encrpyted;
        }

        public void setEncrpyted(boolean encrpyted) {
            this.encrpyted = encrpyted;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    public int getId() {
        return id;
    }

    public List<FilterSource> getInputSource() {
        return inputSource;
    }

    public String getName() {
        return name;
    }

    public int getShaderType() {
        return shaderType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInputSource(List<FilterSource> inputSource) {
        this.inputSource = inputSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShaderType(int shaderType) {
        this.shaderType = shaderType;
    }

}
