package com.prirovel.mustafaraadalazzawiarabicpict;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The word list: a row a word, with its index, English word and Arabic word.
 */
public class ListenActivity extends AppCompatActivity {

    /**
     * Set while ShowMoreActivity's player is paused; read and written there.
     */
    public static boolean paused = false;
    /**
     * Set while ShowMoreActivity's elapsed label blinks.
     */
    public static boolean blink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen);

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new CarsAdapter(this,
                getResources().getStringArray(R.array.index_text),
                getResources().getStringArray(R.array.english_text),
                getResources().getStringArray(R.array.arabic_text)));
    }
}
