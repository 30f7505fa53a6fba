/*
 * Top-level payload container that groups three ad collections: filter center, launch and top
 * banner. Fields keep the payload's snake_case names. A collection that is never set stays null,
 * so callers check each getter before use.
 */
package com.drarerix.came.backend.bean;

import java.io.Serializable;

public class Data implements Serializable {

    private FilterCenterCollection filter_center;
    private LaunchCollection launch;
    private TopBannerCollection top_banner;

    public FilterCenterCollection getFilterCenter() {
        return filter_center;
    }

    public LaunchCollection getLaunch() {
        return launch;
    }

    public TopBannerCollection getTopBanner() {
        return top_banner;
    }

    public void setFilterCenter(FilterCenterCollection filter_center) {
        this.filter_center = filter_center;
    }

    public void setLaunch(LaunchCollection launch) {
        this.launch = launch;
    }

    public void setTopBanner(TopBannerCollection top_banner) {
        this.top_banner = top_banner;
    }
}
