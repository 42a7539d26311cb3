/*
 * Confirmation dialog that saves the activity's current bitmap to the gallery. Yes writes it as a
 * quality-100 JPEG into the "mosaic" folder and reports the outcome by toast. After any click the
 * activity returns to image selection and the dialog closes.
 */
package com.elririo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.belremex.SaveImage;
import com.ixronex.photo.mosaic.MosiacActivity;
import com.ixronex.photo.mosaic.R;

import java.io.IOException;

public class SaveDialog extends Dialog implements
        android.view.View.OnClickListener {
    
    public MosiacActivity activity;
    TextView alertTextView;
    Bitmap bitmap;

    public SaveDialog(MosiacActivity a,Bitmap bitmap) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.app_exit_dialog);
        findViewById(R.id.exit_yes_button).setOnClickListener(this);
        findViewById(R.id.exit_no_button).setOnClickListener(this);
        
        alertTextView = (TextView) findViewById(R.id.exit_info_text);
        alertTextView.setText(R.string.save_dialog_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.exit_yes_button:
			try {
				// Reads the image from activity.bitmap, and the name becomes mymosaic_ plus a
				// timestamp. The bitmap is not recycled, so the activity can keep using it.
				SaveImage.saveInGalleryImage(activity, activity.bitmap, "mymosaic", "mosaic", "jpg", CompressFormat.JPEG, 100, false);
				Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
				// Set only when the save succeeded.
				activity.isPhotoSaved = true;
			} catch (IOException e) {
				e.printStackTrace();
				// SaveImage reports every failure as IOException, so this catch covers them all.
				Toast.makeText(activity, "Image is not saved", Toast.LENGTH_SHORT).show();
			}
            
        	break;
        default:
            break;
        }

		// Runs after any click, including No or a failed save, so the dialog always leads back to
		// image selection.
		activity.isPhotoSelected = false;
		activity.selectedImageButton.setVisibility(View.VISIBLE);
		activity.imageView.setImageResource(android.R.color.transparent);

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Animations for the outgoing and the incoming fragment.
		transaction.setCustomAnimations(R.anim.animation_leftside_out,R.anim.animation_rightside_in);
		activity.changeScreen(activity.imageselectionFragment, transaction);
        // The dialog closes only after the screen change is started.
        dismiss();
    }
}
