// Stand-in for the video engine's Android application backend that a hosting fragment is handed: the engine is not here, so it has no members.
package com.renvozo.mtmvcore.backend.android;

public interface ApplicationBackend {
}
