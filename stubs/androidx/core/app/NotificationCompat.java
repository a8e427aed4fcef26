// Stand-in for androidx.core.app.NotificationCompat (androidx.core, served only as an AAR): on android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // Needs API 26, where Notification.Builder(Context, String) first appears, whereas the
            // library's builder also runs on older levels and ignores the channel there.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }
        public Builder setColor(int argb) { builder.setColor(argb); return this; }
        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }
        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        public Builder setSound(Uri sound) { builder.setSound(sound); return this; }
        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        /**
         * A null style throws here, while the library's setStyle accepts null.
         */
        public Builder setStyle(Style<?> style) { builder.setStyle(style.s); return this; }

        public Notification build() {
            return builder.build();
        }
    }

    // S: the platform style it wraps.
    public abstract static class Style<S extends Notification.Style> {
        final S s;

        Style(S s) {
            this.s = s;
        }
    }

    public static class BigPictureStyle extends Style<Notification.BigPictureStyle> {
        public BigPictureStyle() {
            super(new Notification.BigPictureStyle());
        }

        public BigPictureStyle bigPicture(Bitmap b) { s.bigPicture(b); return this; }
        public BigPictureStyle setBigContentTitle(CharSequence title) { s.setBigContentTitle(title); return this; }
        public BigPictureStyle setSummaryText(CharSequence text) { s.setSummaryText(text); return this; }
    }

    public static class BigTextStyle extends Style<Notification.BigTextStyle> {
        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        public BigTextStyle bigText(CharSequence text) { s.bigText(text); return this; }
        public BigTextStyle setBigContentTitle(CharSequence title) { s.setBigContentTitle(title); return this; }
        public BigTextStyle setSummaryText(CharSequence text) { s.setSummaryText(text); return this; }
    }
}
