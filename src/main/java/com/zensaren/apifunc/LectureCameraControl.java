/*
 * Builds a hidden vertical side panel inside a given root layout of a LectureActivity. The panel
 * holds three icon buttons with captions: front camera, rear camera and reconnect. Sizes are
 * density-scaled through getDpi. The two camera buttons share one bCamera flag. Clicking either
 * resets all icons, then closes the camera if the flag is set, or opens its own facing and marks
 * its icon on. The third button only forwards to the parent's ReConnectBrocast. AddView must run
 * before Show or AlloCameraOff, because both dereference views it creates.
 */
package com.zensaren.apifunc;

import android.hardware.Camera;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.LectureActivity;
import com.zensaren.client.android.R;

public class LectureCameraControl {

    LectureActivity mParent = null;
    LinearLayout Root;
    LinearLayout mainlayout = null;
    /**
     * Scale factor read from the parent in the constructor and used by every getDpi call.
     */
    public static float m_iDPI;

    int nPanWidth = 0;
    /**
     * Single on/off state shared by the front and rear buttons, not one flag per camera.
     */
    boolean bCamera = false;
    ImageView frontCamera = null;
    TextView frontCameratext = null;
    ImageView backCamera = null;
    TextView backCameratext = null;

    ImageView otherCamera = null;
    TextView otherCameratext = null;


    public LectureCameraControl(LectureActivity parent, LinearLayout root) {
        mParent = parent;
        Root = root;
        // Copied once; a later change to the parent's value does not reach this panel.
        m_iDPI = mParent.m_iDPI;
    }

    public void AddView() {
        nPanWidth = 100;
        // Example: with m_iDPI 2.0 the panel is 200 px wide.
        nPanWidth = getDpi(nPanWidth);

        mainlayout = new LinearLayout(mParent);
        LinearLayout.LayoutParams mainlayoutPram = new LinearLayout.LayoutParams(
                nPanWidth, mParent.nScreenY);
        mainlayout.setLayoutParams(mainlayoutPram);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.setBackgroundColor(0xff616061);
        mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Root.addView(mainlayout);

        {
            TextView top = new TextView(mParent);
            LinearLayout.LayoutParams topPram = new LinearLayout.LayoutParams(nPanWidth, getDpi(60));
            top.setLayoutParams(topPram);
        }

        {
            frontCamera = new ImageView(mParent);
            LinearLayout.LayoutParams listtextPram = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            frontCamera.setLayoutParams(listtextPram);
            frontCamera.setImageResource(R.drawable.icon_leccamera);
            mainlayout.addView(frontCamera);

            frontCameratext = new TextView(mParent);
            LinearLayout.LayoutParams frontCameratextPram = new LinearLayout.LayoutParams(nPanWidth, getDpi(16));
            frontCameratext.setLayoutParams(frontCameratextPram);
            frontCameratext.setGravity(Gravity.CENTER);
            frontCameratext.setText("전방 카메라");
            frontCameratext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            frontCameratext.setTextColor(0xffffffff);
            mainlayout.addView(frontCameratext);

            frontCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every icon first, so only the button that turns a camera on ends up
                    // with the "on" icon.
                    AlloCameraOff();
                    // Because the flag is shared, clicking front while the rear camera is on
                    // closes the camera instead of switching to front.
                    if (bCamera) {
                        mParent.CameraClose();
                        frontCamera.setImageResource(R.drawable.icon_leccamera);
                        bCamera = false;
                    } else {
                        // The parent receives the platform facing constant and is expected to open
                        // that camera.
                        mParent.CameraOn(Camera.CameraInfo.CAMERA_FACING_FRONT);
                        frontCamera.setImageResource(R.drawable.icon_leccameraon);
                        bCamera = true;
                    }

                }
            });
        }

        {
            backCamera = new ImageView(mParent);
            LinearLayout.LayoutParams backCamerat = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            backCamera.setLayoutParams(backCamerat);
            backCamera.setImageResource(R.drawable.icon_leccamera);
            mainlayout.addView(backCamera);

            backCameratext = new TextView(mParent);
            LinearLayout.LayoutParams backCameratextrPram = new LinearLayout.LayoutParams(nPanWidth, getDpi(16));
            backCameratext.setLayoutParams(backCameratextrPram);
            backCameratext.setGravity(Gravity.CENTER);
            backCameratext.setText("후면 카메라");
            backCameratext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            backCameratext.setTextColor(0xffffffff);
            mainlayout.addView(backCameratext);

            backCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlloCameraOff();
                    if (bCamera) {
                        mParent.CameraClose();
                        backCamera.setImageResource(R.drawable.icon_leccamera);
                        bCamera = false;
                    } else {
                        // Mirrors the front handler but requests the rear-facing camera.
                        mParent.CameraOn(Camera.CameraInfo.CAMERA_FACING_BACK);
                        backCamera.setImageResource(R.drawable.icon_leccameraon);
                        bCamera = true;
                    }
                }
            });
        }

        {
            otherCamera = new ImageView(mParent);
            LinearLayout.LayoutParams otherCameratParam = new LinearLayout.LayoutParams(getDpi(50), getDpi(50));
            otherCamera.setLayoutParams(otherCameratParam);
            otherCamera.setImageResource(R.drawable.icon_leccamera);
            mainlayout.addView(otherCamera);

            otherCameratext = new TextView(mParent);
            LinearLayout.LayoutParams otherCameratextParam = new LinearLayout.LayoutParams(nPanWidth, getDpi(16));
            otherCameratext.setLayoutParams(otherCameratextParam);
            otherCameratext.setGravity(Gravity.CENTER);
            otherCameratext.setText("재 접속");
            otherCameratext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            otherCameratext.setTextColor(0xffffffff);
            mainlayout.addView(otherCameratext);

            otherCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves bCamera and the camera icons untouched.
                    mParent.ReConnectBrocast();
                }
            });
        }

        // GONE keeps the panel out of layout, taking no space until Show is called.
        mainlayout.setVisibility(View.GONE);
    }

    public void AlloCameraOff() {
        // Also resets otherCamera, which this class only ever sets to the off icon.
        backCamera.setImageResource(R.drawable.icon_leccamera);
        frontCamera.setImageResource(R.drawable.icon_leccamera);
        otherCamera.setImageResource(R.drawable.icon_leccamera);
    }

    public void Show() {
        mainlayout.setVisibility(View.VISIBLE);
    }

    int getDpi(int dpi) {
        // The cast truncates: 50 × 1.5 = 75, and 50 × 1.33 = 66.5 becomes 66.
        return (int) (dpi * m_iDPI);
    }
}
