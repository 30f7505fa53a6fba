// Stand-in for the video engine's hosting-fragment interface: the fragment keeps the backend it is handed and answers the engine's questions about its state.
package com.renvozo.mtmvcore.backend.android;

public interface k {
    void a(g_2 backend);

    g_2 X();

    boolean r();

    void s();

    void u();

    void v();
}
