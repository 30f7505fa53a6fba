// Stand-in for the AR kernel's native base class (no native library is loaded here).
package com.renvozo.mtlab.arkernelinterface;

public class ARKernelInterfaceNativeBasicClass {
}
