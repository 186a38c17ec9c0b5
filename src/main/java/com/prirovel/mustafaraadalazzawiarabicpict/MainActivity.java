package com.prirovel.mustafaraadalazzawiarabicpict;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The picture list: a row a word, with its picture, index and English word. A tap opens the
 * word's page and sound in ShowMoreActivity.
 */
public class MainActivity extends AppCompatActivity implements RecycleViewOnItemClick {

    /**
     * Read and written by ShowMoreActivity's play button: when set, a paused player is not resumed
     * but the page's sound starts again from the beginning.
     */
    public static boolean myFlag = false;

    private final ArrayList<SwrahItems> swrahItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] index = getResources().getStringArray(R.array.index_text);
        String[] english = getResources().getStringArray(R.array.english_text);
        // Each name names the word's picture, its sound and its page.
        String[] names = getResources().getStringArray(R.array.names);
        for (int i = 0; i < names.length; i++) {
            int image = getResources().getIdentifier(names[i], "drawable", getPackageName());
            swrahItems.add(new SwrahItems(image, index[i], english[i], names[i]));
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SwrahAdapter(swrahItems, this));
    }

    @Override
    public void onItemClick(int position) {
        SwrahItems item = swrahItems.get(position);
        // A newly opened page starts its own sound, even when another page's player was paused.
        myFlag = true;
        Intent intent = new Intent(this, ShowMoreActivity.class);
        intent.putExtra("id_one", item.getmImageResource());
        intent.putExtra("id_two", item.getmText1());
        intent.putExtra("id_three", item.getmText2());
        intent.putExtra("html", "file:///android_asset/" + item.getmText3() + ".html");
        intent.putExtra("CLICKED_POSITION", item.getmText3());
        startActivity(intent);
    }
}
