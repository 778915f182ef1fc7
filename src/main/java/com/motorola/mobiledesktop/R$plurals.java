/*
 * Integer resource ids of quantity strings; a lookup such as getQuantityString(id, count) picks
 * the singular or plural wording by count, for example for file, image or download counts.
 */
package com.motorola.mobiledesktop;

public final class R$plurals {
    public static int app_streaming = 2131886080;
    public static int doc_number = 2131886081;
    public static int download_failed_notification_text = 2131886082;
    public static int download_progress_notification_text = 2131886083;
    public static int download_success_notification_text = 2131886085;
    public static int file_number = 2131886086;
    public static int file_other_file = 2131886087;
    public static int image_number = 2131886088;
    public static int sync_notification_text = 2131886092;
    public static int video_number = 2131886093;

    private R$plurals() {
    }
}
