/*
 * Makes the sampler's analysis entity Serializable without adding any fields or behaviour.
 */
package com.elrovio.camera.param;

import com.renvozo.library.renderarch.arch.input.camerainput.FpsSampler;

import java.io.Serializable;

public class FpsAnalysisEntity extends FpsSampler.AnalysisEntity implements Serializable {

}
