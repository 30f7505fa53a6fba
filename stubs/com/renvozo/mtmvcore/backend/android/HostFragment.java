// Stand-in for the video engine's hosting-fragment interface: the fragment keeps the backend it is handed and answers the engine's questions about its state.
package com.renvozo.mtmvcore.backend.android;

public interface HostFragment {
    void setBackend(ApplicationBackend backend);

    ApplicationBackend getBackend();

    boolean r();

    void s();

    void u();

    void v();
}
