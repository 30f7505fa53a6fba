// Stand-in for the video engine's EGL context source: the engine that would share its context is not here, so it has no members and contexts are made unshared.
package com.renvozo.mtmvcore.backend.android;

public interface EglContextFactory {
}
