package com.renvozo.library.eva;

/**
 * The build facts that the packaging wrote into the channel config.
 */
public interface BuildInfo {

    String getBuildTimestamp();

    String getBuildNumber();

    String getProjectName();

    String getBuildType();
}
