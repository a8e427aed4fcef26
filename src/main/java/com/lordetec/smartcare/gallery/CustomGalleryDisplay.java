/*
 * Shows the device's images in a grid and returns the chosen file paths to the calling activity.
 * onCreate reads the "action" extra and finishes at once when it is missing; init then builds the
 * toolbar, picks a single-tap or multi-select click listener from that action, and hands
 * MediaStore loading to a handler bound to the main thread. Single pick returns one path under
 * "single_path"; multi-pick caps the selection at iMaxImage and returns a String array under
 * "all_path" after a confirmation dialog. The home icon returns RESULT_CANCELED.
 */
package com.lordetec.smartcare.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.Util;

import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryDisplay extends AppCompatActivity {

    private TextView tvCount;
    private Button btnGalleryOk;

    private GridView gridGallery;
    private Handler handler;
    private GalleryAdapter adapter;

    private ImageView imgNoMedia;
    private String action;

    private String strFrom;
    /**
     * Upper bound on images in one multi-pick; going past it is rolled back in
     * mItemMulClickListener.
     */
    private int iMaxImage = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallery);

        Intent intent = getIntent();
        // "from" only chooses the toolbar title and may be null.
        strFrom = intent.getStringExtra("from");

        action = intent.getStringExtra("action");
        // Without an action there is no pick mode to set up, so the activity closes before init
        // touches any views.
        if (action == null) {
            finish();
            return;
        }
        init();
    }

    private void init() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Comparing from the literal side keeps a null strFrom valid; any value other than
        // "passport" or "messages", null included, falls through to the album-share title.
        if ("passport".equals(strFrom))
            toolbar_title.setText(getResources().getString(R.string.gallery_title));
        else if ("messages".equals(strFrom))
            toolbar_title.setText(getResources().getString(R.string.message_title));
        else
            toolbar_title.setText(getResources().getString(R.string.albumshare_title));

        ImageView ivHome = (ImageView) toolbar.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                setResult(RESULT_CANCELED, data);
                finish();
            }
        });


        // tvSend acts as the confirm button that starts clickSave.
        TextView tvSend = (TextView) toolbar.findViewById(R.id.tvSend);
        tvSend.setText(getString(R.string.notice_select));
        tvSend.setTextAppearance(this, android.R.style.TextAppearance_Large);
        tvSend.setTypeface(null, Typeface.BOLD);
        tvSend.setTextColor(Color.parseColor("#ffffff"));
        tvSend.setVisibility(View.VISIBLE);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSave();
            }
        });

        // tvCount shows how many images are currently selected; only the multi-pick listener
        // updates it.
        tvCount = (TextView) toolbar.findViewById(R.id.tvCount);
        tvCount.setVisibility(View.VISIBLE);

        // Created here on the main thread, so everything posted to it runs on the main thread,
        // which the adapter and imgNoMedia updates below need.
        handler = new Handler();
        gridGallery = (GridView) findViewById(R.id.gridGallery);
        gridGallery.setFastScrollEnabled(true);
        adapter = new GalleryAdapter(getApplicationContext());
        // The action is matched ignoring case; a value equal to neither constant leaves the grid
        // with no item click listener.
        if (action.equalsIgnoreCase(Action.ACTION_MULTIPLE_PICK)) {
            gridGallery.setOnItemClickListener(mItemMulClickListener);
            adapter.setMultiplePick(true);
        } else if (action.equalsIgnoreCase(Action.ACTION_PICK)) {
            gridGallery.setOnItemClickListener(mItemSingleClickListener);
            adapter.setMultiplePick(false);
        }
        gridGallery.setAdapter(adapter);

        imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);

        // The worker thread only posts the load onto handler, so the MediaStore query and the
        // adapter fill both run on the main thread after init returns.
        new Thread() {

            @Override
            public void run() {

                Looper.prepare();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        adapter.addAll(getGalleryPhotos());
                        // Must follow addAll, since the empty-state image is chosen from the
                        // adapter's contents.
                        checkImageStatus();
                    }
                });
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    private void checkImageStatus() {
        if (adapter.isEmpty()) {
            imgNoMedia.setVisibility(View.VISIBLE);
        } else {
            imgNoMedia.setVisibility(View.GONE);
        }
    }

    AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggles the tapped item first and then checks the limit, so the count includes the
            // new choice. With iMaxImage 10, an eleventh tap gives a size of 11, the second toggle
            // below reverts it, and the label is reset from getSelected to 10.
            adapter.changeSelection(view, position);
            int iCount = adapter.getSelected().size();
            if (iCount > iMaxImage) {
                // Over the limit: undo the selection just made
                adapter.changeSelection(view, position);

                String str_msg= getString(R.string.message_allow_picture,String.valueOf(iMaxImage));
                Util.showToast(CustomGalleryDisplay.this,str_msg);
                iCount = adapter.getSelected().size();
            }

            tvCount.setText(String.valueOf(iCount));
        }
    };

    AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {

            // Single pick returns on the first tap, with no confirmation.
            CustomGallery item = adapter.getItem(position);
            Intent data = new Intent().putExtra("single_path", item.sdcardPath);
            setResult(RESULT_OK, data);
            finish();
        }

    };

    private void clickSave() {
        // With nothing selected a toast is shown instead of the dialog.
        if (adapter.getSelected().size() > 0) {
            String str_msg = getString(R.string.message_select_picture);
            new MaterialDialog.Builder(this)
                    .title(R.string.notice_title)
                    .content(str_msg)
                    .positiveText(R.string.notice_positive)
                    .negativeText(R.string.notice_negative)
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {

                            // Paths are copied in getSelected order into a plain array because the
                            // result extra carries a String[].
                            ArrayList<CustomGallery> selected = adapter.getSelected();

                            String[] allPath = new String[selected.size()];
                            for (int i = 0; i < allPath.length; i++) {
                                allPath[i] = selected.get(i).sdcardPath;
                            }
                            Intent data = new Intent().putExtra("all_path", allPath);
                            setResult(RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            Util.showToast(this, getResources().getString(R.string.message_select_images));
        }
    }

    /**
     * Reads the file path of every image in external MediaStore storage, ordered by _ID ascending,
     * then reverses the list so the highest _ID comes first. Any exception is printed and the
     * paths gathered up to that point are still returned, reversed; no cursor or no rows gives an
     * empty list.
     */
    private ArrayList<CustomGallery> getGalleryPhotos() {
        ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();
        try {
            final String[] columns = {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID};
            final String orderBy = MediaStore.Images.Media._ID;

//      Stores all the images from the gallery in Cursor
            Cursor cursor = managedQuery(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                    null, orderBy);

            // The cursor comes from managedQuery, which hands its lifecycle to the activity, so it
            // is not closed in this method.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CustomGallery item = new CustomGallery();

//          Store the path of the image
                    int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    item.sdcardPath = cursor.getString(dataColumnIndex);

                    galleryList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.reverse(galleryList);
        return galleryList;
    }

}
