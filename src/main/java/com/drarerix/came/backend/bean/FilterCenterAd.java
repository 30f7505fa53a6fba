/*
 * Filter-center ad that adds nothing to the inherited BaseOperationAd fields.
 */
package com.drarerix.came.backend.bean;

public class FilterCenterAd extends BaseOperationAd {
}
