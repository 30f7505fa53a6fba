// Stand-in for the video engine's surface configuration: the red, green, blue and alpha sizes (a to d) and a switch (k) that its caller sets.
package com.renvozo.mtmvcore.backend.android;

public class AndroidApplicationConfiguration {
    public int a = 5;
    public int b = 6;
    public int c = 5;
    public int d = 0;
    public boolean k = true;
}
