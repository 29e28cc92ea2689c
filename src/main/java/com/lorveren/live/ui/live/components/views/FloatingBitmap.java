package com.lorveren.live.ui.live.components.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * A leaf of CherryTreeLeafsView: a bitmap at a position, drifting right and down at a speed
 * picked between the minimum and maximum.
 */
class FloatingBitmap {
    private static final Random RANDOM = new Random();
    private final Bitmap bitmap;
    int posX;
    int posY;
    int speedX;
    int speedY;

    FloatingBitmap(Bitmap bitmap, int x, int y, int minSpeed, int maxSpeed) {
        this.bitmap = bitmap;
        posX = x;
        posY = y;
        speedX = minSpeed + RANDOM.nextInt(maxSpeed - minSpeed + 1);
        speedY = minSpeed + RANDOM.nextInt(maxSpeed - minSpeed + 1);
    }

    void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, posX, posY, null);
    }
}
