/*
 * Shows a pushed message as a dialog-style screen built from the extras that the messaging service
 * puts on its launch intent: title, body, optional image, message path, push type and notification
 * id. onCreate reads the extras and settles the link to open, then setControl fills the views and
 * wires the two buttons. Close just ends the screen. Move removes the matching tray notification,
 * opens MainWeb at the link and ends the screen.
 */
package com.lordetec.smartcare.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.util.MyAlertDialog;
import com.lordetec.smartcare.util.Util;

public class MessageAlert extends AppCompatActivity {

    private String strTitle;                    // 제목
    private String strMessage;                  // 내용
    private String strSeqNo;                    // 구분값
    private String strImageUrl;                 // 이미지 url
    private String strLink;                     // 링크값(링크버튼 클릭 시)
    private String strMsgPath;                  // 링크값(메시지 클릭 시)

    private MyAlertDialog myDialog;
    private int iPushType;                      // Push Type
    private int n_id;                           // 알림 ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_alert);
        Intent intent = getIntent();
        strTitle = intent.getStringExtra("Title");                  // 제목
        strMessage = intent.getStringExtra("Message");              // 내용
        strSeqNo = intent.getStringExtra("SeqNo");                  // 구분값
        strImageUrl = intent.getStringExtra("ImageUrl");            // 이미지 url
        strMsgPath = intent.getStringExtra("MsgPath");              // 링크값(메시지 클릭 시)
        // PushType and NotiId arrive as strings and must hold integers; a missing or non-numeric
        // value makes Integer.valueOf throw, and the screen fails to open.
        iPushType = Integer.valueOf( intent.getStringExtra("PushType") );       // Push Type
        n_id = Integer.valueOf( intent.getStringExtra("NotiId") );              // 알림 ID
        strLink = null;

        // A non-empty message path is used as is. Otherwise the link is the site URL plus
        // push_type_url: push type 2 opens that base page, and any other type adds the tab and
        // sequence number, e.g. SeqNo "15" gives "...?Tab=1&MsgSeqNo=15".
        if (strMsgPath != null && !"".equals(strMsgPath)) {
            strLink = strMsgPath;
        } else {
            if (iPushType == 2) {
                strLink = Util.getSiteUrl(this) + getResources().getString(R.string.push_type_url);
            } else {
                strLink = Util.getSiteUrl(this) + getResources().getString(R.string.push_type_url) + "?Tab=1&MsgSeqNo=" + strSeqNo;
            }
        }
        // Runs only after the fields are set, because the button listeners read strLink and n_id
        // when clicked.
        setControl();
    }

    public void setControl() {

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(strTitle);

        TextView tvContent = (TextView) findViewById(R.id.tvContents);
        tvContent.setText(strMessage);

        LinearLayout layerImage = (LinearLayout) findViewById(R.id.layerImage1);
        ImageView ivImage = (ImageView) findViewById(R.id.ivImage);

        Button btnCancel = (Button) findViewById(R.id.btnClose);
        btnCancel.setText(getString(R.string.notice_close));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                MessageAlert.this.finish();
                // Called right after finish so the screen closes with no exit animation.
                MessageAlert.this.overridePendingTransition(0, 0);
            }
        });

        Button btnOk = (Button) findViewById(R.id.btnMove);
        btnOk.setText(getString(R.string.notice_go));
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                // n_id is the id the service posted the tray notification under, so acting on the
                // popup also clears that notification.
                notificationManager.cancel(n_id);

                Intent intent;
                intent = new Intent(MessageAlert.this, MainWeb.class);

                // 메시지 리스트로 되돌아 오면서 같은 Activity가 중첩으로 생성되는 것을 방지
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);

                // The "from" extra tells MainWeb the launch came from a message, alongside the
                // target_url added below.
                intent.putExtra("from", "message");

                if (strLink != null)
                    intent.putExtra("target_url", strLink);

                MessageAlert.this.startActivity(intent);

                MessageAlert.this.finish();
            }
        });


        // 이미지가 있으면 이미지 영역 표시
        Util.PrintLogInfo("strImageUrl :" + strImageUrl );
        if ( strImageUrl != null && !"".equals( strImageUrl ) ) {

            Util.PrintLogInfo("strImageUrl 1 :" + strImageUrl );

            layerImage.setVisibility(View.VISIBLE);

            // The loaded address is the image API base from Util followed by the image value.
            String strUrl = Util.getImageApiUrl(this) + strImageUrl;
            Util.PrintLogInfo("strUrl 1 :" + strUrl );

            // Glide crops the image to fill the view and shows the no_media drawable until loading
            // ends. It loads a 10%-size thumbnail first and cross-fades into the full image.
            Glide.with(this).load(strUrl).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.no_media).thumbnail(0.1f).into(ivImage);

            Util.PrintLogInfo("strUrl opt : 600 1200 fitXY");

        } else {

            Util.PrintLogInfo("strImageUrl 2 :" + strImageUrl );
            // Without an image the body is capped at four lines; with one, the line count is left
            // as it is.
            tvContent.setMaxLines(4);
            layerImage.setVisibility(View.GONE);
        }
    }
}
