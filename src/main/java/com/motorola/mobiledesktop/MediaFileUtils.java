/*
 * dumpVideoFrame builds a raw YUV file name from the frame's size and the current time, under the
 * app's external files directory, and passes it to writeI420Frame. That method converts the frame
 * to I420 and copies the Y, U and V planes into byte arrays with their strides. It then releases
 * the buffer and gives everything to a VideoFrameDumpTask, which runs on the supplied executor or
 * on the calling thread. isImageFile stands apart and classes a name as an image by the MIME type
 * of its extension.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;

import org.webrtc.VideoFrame;

public abstract class MediaFileUtils {

    public static void dumpVideoFrame(VideoFrame frame) {
        StringBuilder sb = new StringBuilder();
        sb.append(MobileDesktopApplication.instance.getExternalFilesDir(null).getAbsolutePath())
                        .append("/webrtc/dump/video/");
        String path = sb.toString();
        sb = new StringBuilder();
        // For example, a 640x480 frame gives /webrtc_source_640_480_<millis>.yuv, appended to the
        // directory path when written.
        sb.append("/webrtc_source_")
                        .append(frame.getBuffer().getWidth())
                        .append("_")
                        .append(frame.getBuffer().getHeight())
                        .append("_")
                        .append(System.currentTimeMillis())
                        .append(".yuv");
        String fileName = sb.toString();
        // A null executor makes the write run on this thread.
        MediaFileUtils.writeI420Frame(frame, path, fileName, null);
    }

    public static boolean isImageFile(String fileName) {
        boolean isImg = false;
        if (!TextUtils.isEmpty(fileName) &&
                        fileName.lastIndexOf(".") > 0) {
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

            ToolHelper.logDebugAppend(StringConcat.concat("isImageFile fileName:", fileName, ", ext:", ext, ", mimetype:"),
                            mimetype, "ImageUtils");

            // An unknown extension gives a null mimetype, and the result stays false.
            if (mimetype != null && mimetype.startsWith("image")) {
                isImg = true;
            }
        }
        return isImg;
    }

    public static void writeI420Frame(VideoFrame frame,
                                             String path,
                                             String fileName,
                                             ExecutorService executorService) {

        try {
            Path directory = Paths.get(path);
            if (!Files.exists(directory)) {
                Files.createDirectories(directory);
            }
            VideoFrame.I420Buffer i420Data = frame.getBuffer().toI420();
            // A null conversion ends the call without writing, although the directory may already
            // have been created.
            if (i420Data == null) {
                return;
            }
            int width = i420Data.getWidth();
            int height = i420Data.getHeight();
            int srcStrideY = i420Data.getStrideY();
            int srcStrideU = i420Data.getStrideU();
            int srcStrideV = i420Data.getStrideV();

            // Luma is copied as stride times height bytes, so row padding is kept; for example,
            // stride 640 and height 480 give 307200 bytes.
            final byte[] bytesY = new byte[srcStrideY * height];
            ByteBuffer dataY = i420Data.getDataY();
            ((Buffer) dataY).flip();
            ((Buffer) dataY).position(0);
            ((Buffer) dataY).limit(i420Data.getHeight() * srcStrideY);
            dataY.get(bytesY);

            // Chroma planes: the last row only holds width / 2 bytes.
            final byte[] bytesU = new byte[width / 2 + (height - 1) / 2 * srcStrideU];
            // For width 640, height 480 and U stride 320, the size is 320 + 239 * 320 = 76800
            // bytes.
            ByteBuffer dataU = i420Data.getDataU();
            ((Buffer) dataU).flip();
            ((Buffer) dataU).position(0);
            ((Buffer) dataU).limit(width / 2 + (height - 1) / 2 * srcStrideU);
            dataU.get(bytesU);

            // The V plane uses the same size rule with its own stride.
            final byte[] bytesV = new byte[width / 2 + (height - 1) / 2 * srcStrideV];
            ByteBuffer dataV = i420Data.getDataV();
            ((Buffer) dataV).flip();
            ((Buffer) dataV).position(0);
            ((Buffer) dataV).limit(width / 2 + (height - 1) / 2 * srcStrideV);
            dataV.get(bytesV);
            // The buffer is released only after all three copies, so the task works on the copied
            // arrays alone.
            i420Data.release();

            VideoFrameDumpTask videoFrameWriterTask = new VideoFrameDumpTask(path, fileName,
                            height, srcStrideY, bytesY, width, srcStrideU, bytesU, srcStrideV, bytesV);
            if (executorService != null) {
                executorService.execute(videoFrameWriterTask);
            } else {
                videoFrameWriterTask.run();
            }

        } catch (Exception e) {
            // Any failure, such as directory creation or a plane shorter than the set limit, is
            // only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }
}
