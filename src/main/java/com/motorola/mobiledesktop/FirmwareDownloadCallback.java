package com.motorola.mobiledesktop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Result of the dongle firmware download (the download state of DongleUpgradeStateMachine,
 * StateHandler3 kind 1): a successful response body is written to the firmware file and
 * MSG_DOWNLOAD_FIRMWARE_DONE (8) is sent; a failed call, an unsuccessful response or a write error
 * sends MSG_DOWNLOAD_FIRMWARE_ERROR (9) and leaves no partial file behind.
 */
public final class FirmwareDownloadCallback implements okhttp3.Callback {
    public final File file;
    public final DongleUpgradeStateMachine machine;

    public FirmwareDownloadCallback(File file, DongleUpgradeStateMachine machine) {
        this.file = file;
        this.machine = machine;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        MotoDesktopLog.debug("DongleUpgradeService", "downloadFirmware error: " + e);
        this.machine.sendMessage(9);
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        if (!response.isSuccessful()) {
            MotoDesktopLog.debug("DongleUpgradeService", "downloadFirmware error code: " + response.code());
            response.close();
            this.machine.sendMessage(9);
            return;
        }
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(this.file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            MotoDesktopLog.debug("DongleUpgradeService", "downloadFirmware write error: " + e);
            this.file.delete();
            this.machine.sendMessage(9);
            return;
        } finally {
            response.close();
        }
        MotoDesktopLog.debug("DongleUpgradeService", "downloadFirmware done:" + this.file.getName());
        this.machine.sendMessage(8);
    }
}
