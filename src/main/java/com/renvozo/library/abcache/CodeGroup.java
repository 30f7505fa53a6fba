/*
 * Pairs a group id with an array of codes and answers membership by a linear scan.
 */
package com.renvozo.library.abcache;

public class CodeGroup {
    /**
     * group id.
     */
    protected int groupId;
    /**
     * codes in the group.
     */
    protected int[] codes;

    public CodeGroup(int groupId, int[] codes) {
        this.groupId = groupId;
        this.codes = codes;
    }

    /**
     * A null array yields false; duplicate codes are harmless because the first match returns.
     */
    protected boolean containsCode(int code) {
        if (codes == null) {
            return false;
        }

        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                return true;
            }
        }

        return false;
    }
}
