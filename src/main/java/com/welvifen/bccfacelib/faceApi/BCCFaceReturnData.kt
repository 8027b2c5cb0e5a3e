package com.welvifen.bccfacelib.faceApi

import android.graphics.Bitmap

/**
 * Struct for the return of a capture via delegate
 *
 * @param originalPhoto reference to the original face capture if it exists
 * @param croppedPhoto reference to the cropped face if it exists
 * @param passivePictures if a passive experience was performed this variable holds a
 *        short array of images
 */
data class  BCCFaceReturnData(val originalPhoto: Bitmap?, val croppedPhoto: Bitmap?,
                                      val passivePictures: ByteArray?) {

}
