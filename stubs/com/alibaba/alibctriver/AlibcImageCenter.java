// Stand-in for Alibaba Baichuan (not served): holds the app's image loader; no Baichuan page ever asks for an image.
package com.alibaba.alibctriver;

public final class AlibcImageCenter {
    private static volatile IImageProxy imageProxy;

    private AlibcImageCenter() {
    }

    public static void registerImage(IImageProxy proxy) {
        imageProxy = proxy;
    }
}
