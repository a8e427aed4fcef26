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
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }
        public Builder setColor(int argb) { builder.setColor(argb); return this; }
        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }
        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        public Builder setSound(Uri sound) { builder.setSound(sound); return this; }
        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        public Builder setStyle(Style style) { builder.setStyle(style.style); return this; }

        public Notification build() {
            return builder.build();
        }
    }

    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigPictureStyle extends Style {
        private final Notification.BigPictureStyle s;

        public BigPictureStyle() {
            this(new Notification.BigPictureStyle());
        }

        private BigPictureStyle(Notification.BigPictureStyle s) {
            super(s);
            this.s = s;
        }

        public BigPictureStyle bigPicture(Bitmap b) { s.bigPicture(b); return this; }
        public BigPictureStyle setBigContentTitle(CharSequence title) { s.setBigContentTitle(title); return this; }
        public BigPictureStyle setSummaryText(CharSequence text) { s.setSummaryText(text); return this; }
    }

    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle s;

        public BigTextStyle() {
            this(new Notification.BigTextStyle());
        }

        private BigTextStyle(Notification.BigTextStyle s) {
            super(s);
            this.s = s;
        }

        public BigTextStyle bigText(CharSequence text) { s.bigText(text); return this; }
        public BigTextStyle setBigContentTitle(CharSequence title) { s.setBigContentTitle(title); return this; }
        public BigTextStyle setSummaryText(CharSequence text) { s.setSummaryText(text); return this; }
    }
}
