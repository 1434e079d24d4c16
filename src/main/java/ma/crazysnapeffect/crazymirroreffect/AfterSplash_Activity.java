/*
 * Shows the home layout and wires its two buttons, each starting a screen on top of this one
 * without finishing it: btn_start opens GridselectActivity to pick a frame, and btn_creations
 * opens List_CreationsActivity.
 */
package ma.crazysnapeffect.crazymirroreffect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ma.crazysnapeffect.crazymirroreffect.Activity.GridselectActivity;
import ma.crazysnapeffect.crazymirroreffect.Activity.List_CreationsActivity;

/**
 * The home screen: make a new picture, or see my creations.
 */
public class AfterSplash_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_splash_activity);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame grid then hands the chosen index to the editor as FrmID, as
                // FrameGridTest checks.
                startActivity(new Intent(AfterSplash_Activity.this, GridselectActivity.class));
            }
        });
        findViewById(R.id.btn_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AfterSplash_Activity.this, List_CreationsActivity.class));
            }
        });
    }
}
