/*
 * Runs on a task runner: it unpacks a copied RGBA frame into an int array, wraps it in a
 * NativeBitmap and runs face detection on it. Gender and age of face 0 go into
 * MovingAverageFeature's shared statistics map; when no face is found the owner's done flag is
 * cleared so a later frame is captured.
 */
package com.elrovio.camera.movingaverage;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class FaceDataTask extends NamedTask {

    final MovingAverageFeature owner;
    final ByteBuffer frameBuffer;
    final int width, height;
    final int format;

    FaceDataTask(MovingAverageFeature owner, String name, ByteBuffer byteBuffer,
                 int width, int height, int format) {
        super(name);
        this.owner = owner;
        this.frameBuffer = byteBuffer;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    @Override
    public void run() {
        int[] rgba = new int[width * height];
        frameBuffer.rewind();
        // Reading little-endian ints puts each pixel's first byte in the low bits; the buffer
        // needs at least width * height * 4 bytes from its start.
        frameBuffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(rgba);
        NativeBitmap inputCopy = NativeBitmap.createBitmap();
        inputCopy.setPixels(rgba, width, height, format);
        FaceData faceData = FaceDataManager.getInstance().detectFaceDataFromNative(inputCopy);
        if (faceData != null) {
            MovingAverageFeature.statistics.put("性别", faceData.getGender(0) == FaceData.MTGender.FEMALE ? "女" : "男");
            MovingAverageFeature.statistics.put("年龄", String.valueOf(faceData.getAge(0)));
        } else {
            owner.done = false;
        }
    }
}
