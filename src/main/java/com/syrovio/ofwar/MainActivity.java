package com.syrovio.ofwar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the 13 chapters and opens the one the user taps. Two back presses within 2 seconds close
 * the app.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * ChapterActivity reads the chapter position under this same key.
     */
    public static final String EXTRA_MESSAGE = "com.syrovio.ofwar.MESSAGE";
    ListView listView;
    SimpleAdapter simpleAdapter;
    Toolbar toolBar;
    /**
     * Set to true by the first back press and set back to false 2 seconds later.
     */
    Boolean isPressed = false; //Usado no botão back e na função setTimeoutToClose(int time)


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("");

        // Botão personalizado nas configurações do android.
        toolBar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolBar);

        //AddMob Banner
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Criando o ListView personalizado.
        //ListView customizável no arquivo "chapter_list.xml".
        listView = findViewById(R.id.listView);

        //Strings para aparecer na lista.
        final String[] kanjiTitle = {getString(R.string.kanji_01), getString(R.string.kanji_02), getString(R.string.kanji_03),
                getString(R.string.kanji_04), getString(R.string.kanji_05), getString(R.string.kanji_06),
                getString(R.string.kanji_07), getString(R.string.kanji_08), getString(R.string.kanji_09),
                getString(R.string.kanji_10), getString(R.string.kanji_11), getString(R.string.kanji_12), getString(R.string.kanji_13)};

        // The kanjiTitle, title and pinyin arrays must have the same length and order. Row i pairs
        // their entries, and position i selects case i in ChapterActivity.
        final String[] title = {"1 " + getString(R.string.title_01), "2 " + getString(R.string.title_02),
                "3 " + getString(R.string.title_03), "4 " + getString(R.string.title_04), "5 " + getString(R.string.title_05),
                "6 " + getString(R.string.title_06), "7 " + getString(R.string.title_07), "8 " + getString(R.string.title_08),
                "9 " + getString(R.string.title_09), "10 " + getString(R.string.title_10), "11 " + getString(R.string.title_11),
                "12 " + getString(R.string.title_12), "13 " + getString(R.string.title_13)};

        final String[] pinyin = {getString(R.string.pinyin_01), getString(R.string.pinyin_02), getString(R.string.pinyin_03),
                getString(R.string.pinyin_04), getString(R.string.pinyin_05), getString(R.string.pinyin_06),
                getString(R.string.pinyin_07), getString(R.string.pinyin_08), getString(R.string.pinyin_09),
                getString(R.string.pinyin_10), getString(R.string.pinyin_11), getString(R.string.pinyin_12), getString(R.string.pinyin_13)};


        List<HashMap<String, String>> listItems = new ArrayList<>();
        // The loop runs over title.length, so the other two arrays must be at least that long.
        for (int i = 0; i < title.length; i++) {
            HashMap<String, String> resultsMap = new HashMap<>();
            resultsMap.put("kanjiKey", kanjiTitle[i]);
            resultsMap.put("titleKey", title[i]);
            resultsMap.put("pinyinKey", pinyin[i]);
            listItems.add(resultsMap);
        }

        //Criando o Adapter simples para ser usado no listView.
        simpleAdapter = new SimpleAdapter(this, listItems, R.layout.chapter_list,
                new String[]{"kanjiKey", "titleKey", "pinyinKey" },
                new int[]{R.id.textViewKanji, R.id.text1, R.id.text2 });
        //Set the adapter to the ListView.
        listView.setAdapter(simpleAdapter);

        // position is zero-based and is passed on unchanged.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            openChapter(position);
        });

    } //onCreate


    /**
     * Sends the position as a decimal string, which ChapterActivity parses with Integer.parseInt.
     */
    public void openChapter(int i) {
        //A variável i é a posição do capítulo na lista.
        Intent intent = new Intent(this, ChapterActivity.class);

        //Define o valor da variável i como string usando a classe Integer e coloca ela em uma mensagem.
        intent.putExtra(EXTRA_MESSAGE, Integer.valueOf(i).toString());
        startActivity(intent);
    } //openChapter


    // Usado no clique do botão back.
    public void setTimeoutToClose(int time) {
        // Waits on a separate thread so the back press is not blocked while the time runs.
        new Thread() {
            public void run() {
                try {
                    sleep(time); // time em mili segundos.
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs even if the sleep is interrupted, so the flag is always cleared.
                isPressed = false; // on Back pressed variável Boolean.
            }
        }.start();
    } //setTimeoutToClose


    // Mensagem de saída do app.
    @Override
    public void onBackPressed() {
        // A second press while the flag is still true closes the app.
        if (isPressed) {
            super.onBackPressed(); // Fecha o app.
        }
        else {
            //Mensagem para sair
            isPressed = true;
            Toast.makeText(this, R.string.exit_msg, Toast.LENGTH_SHORT).show();
            // Um novo toque dentro do tempo da função setTimeoutToClose(int time) fecha o app.
            setTimeoutToClose(2000); // time 2000 mili segundos.
        }
    } //onBackPressed

} //MainActivity
