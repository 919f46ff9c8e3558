package com.syrovio.ofwar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Shows one chapter chosen by the list position that MainActivity sends, with a banner ad, an
 * interstitial ad on leaving, and a search that highlights matches and steps through them.
 */
public class ChapterActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    TextView livroView;
    String message;
    String msgString;
    ScrollView scrollView;
    ArrayList<Integer> searchIDS;
    SearchView searchView;
    Toolbar toolBar;
    /**
     * This number marks that no search is active. clearSearch restores it and onQueryTextSubmit
     * and searchFinal compare against it, so all three places must use the same value.
     */
    int resultIndex = 999999919;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        // Botão personalizado nas configurações do android para voltar.
        toolBar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // AdMob Banner
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        scrollView = findViewById(R.id.scrollView);

        // Para o botão back funcionar e mostrar o ad de interstitial.
        toolBar.setNavigationOnClickListener(v -> {
            // The ad is shown only if it already loaded; going back happens either way.
            // interstitialAd is created at the end of onCreate, before any click can arrive.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            super.onBackPressed();
        });

        //Pega a string MESSAGE enviada pela MainActivity.
        Intent intent = getIntent();
        // MainActivity sends the zero-based list position as a decimal string, and it must parse
        // as an int.
        message = intent.getStringExtra(MainActivity.EXTRA_MESSAGE);
        livroView = findViewById(R.id.livroView);
        livroView.setTextIsSelectable(true);

        //Escolhe o arquivo e o título do capítulo pelo número recebido.
        switch (Integer.parseInt(message))
        {
            // Cases are zero-based: position 0 opens filename_01 and title_01. msgString keeps the
            // file name so clearSearch can reload the plain text.
            case 0:
                msgString = getString(R.string.filename_01);
                livroView.setText(Html.fromHtml(getTermsString(msgString))); //Formata o texto HTML do arquivo
                setTitle(R.string.title_01);
                break;
            case 1:
                msgString = getString(R.string.filename_02);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_02);
                break;
            case 2:
                msgString = getString(R.string.filename_03);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_03);
                break;
            case 3:
                msgString = getString(R.string.filename_04);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_04);
                break;
            case 4:
                msgString = getString(R.string.filename_05);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_05);
                break;
            case 5:
                msgString = getString(R.string.filename_06);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_06);
                break;
            case 6:
                msgString = getString(R.string.filename_07);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_07);
                break;
            case 7:
                msgString = getString(R.string.filename_08);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_08);
                break;
            case 8:
                msgString = getString(R.string.filename_09);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_09);
                break;
            case 9:
                msgString = getString(R.string.filename_10);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_10);
                break;
            case 10:
                msgString = getString(R.string.filename_11);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_11);
                break;
            case 11:
                msgString = getString(R.string.filename_12);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_12);
                break;
            case 12:
                msgString = getString(R.string.filename_13);
                livroView.setText(Html.fromHtml(getTermsString(msgString)));
                setTitle(R.string.title_13);
                break;
        } //switch


        // Preparando o AdMob Intersticial.
        interstitialAd = new InterstitialAd(this);
        // The back handlers read interstitialAd, so it has to exist once onCreate returns.
        interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

    } //onCreate


    @Override
    public void onBackPressed() {
        // Same rule as the toolbar button: show the ad only if loaded, then always go back.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sets up search menu listeners.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSubmitButtonEnabled(true);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) { //Quando o botão for pressionado.
                // The first submit after any text change runs the full search. Later submits step
                // through the positions it saved.
                if (resultIndex == 999999919) {
                    searchFinal(query);
                }
                else {
                    nextResult(query);
                }
                // Returning false lets the SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) { //Quando o texto do campo mudar.
                // Any edit reloads the plain chapter text and restores the marker, so positions
                // from an older query are never reused.
                clearSearch();
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return true;
    } //onCreateOptionsMenu


    // O trabalho da busca em encontrar todas as ocorrências da string, destacá-las e salvar as posições na lista searchIDS.
    private void searchFinal(String query) {
        // A new list on each run, so positions from an earlier search never mix in.
        searchIDS = new ArrayList<Integer>();

        //Clona a TextView em Spannable (Editável)
        Spannable livroViewS =  new SpannableString(livroView.getText());

        //Remove todos os spans de cor de fundo do textView.
        BackgroundColorSpan[] backgroundSpans = livroViewS.getSpans(0, livroViewS.length(), BackgroundColorSpan.class);
        // Needed when nextResult reruns the search on text that still carries the old highlights;
        // without it the spans would pile up.
        for (BackgroundColorSpan span: backgroundSpans) {
            livroViewS.removeSpan(span);
        }
        int index;
        int tempIndex;
        int i = 0;
        // Both sides are upper-cased, so matching ignores case. tempIndex keeps the first match
        // for scrolling and is -1 when there is none.
        tempIndex = TextUtils.indexOf(livroViewS.toString().toUpperCase(), query.toUpperCase());
        index = tempIndex;

        //O loop que busca as palavras e também salva todas elas em uma lista.
        while(index >= 0) {
            livroViewS.setSpan(new BackgroundColorSpan(-1603448), index, index + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each pass stores where the next match starts. So the list size equals the match
            // count, the entries are the second, third, and later matches, and the last entry is
            // always -1. Matches at 10 and 40 give [40, -1].
            index = TextUtils.indexOf(livroViewS.toString().toUpperCase(), query.toUpperCase(), index + query.length());
            searchIDS.add(i, index);
            i++;
        }

        //Para não mostrar quantas vezes achou a palavra enquanto vai em cada uma com o botão de enviar na ação de next.
        if (resultIndex == 999999919) {
            // The count is shown only on a fresh search. When nextResult wraps around, resultIndex
            // is 0, so this toast is skipped.
            Toast.makeText(getApplicationContext(), getString(R.string.search01) + " " + searchIDS.size(), Toast.LENGTH_SHORT).show();
        }

        livroView.setText(livroViewS);

        //Acha o linha onde a tag está e envia para o layout.
        int line = livroView.getLayout().getLineForOffset(tempIndex);
        scrollView.scrollTo(0, livroView.getLayout().getLineTop(line));

        //Reseta para começar novamente do último achado para frente e também serve para não repetir o mesmo achado várias vezes.
        resultIndex = 0;

        //Se o achado retornar zero, a função de limpar é chamada. Isso é útil quando o teclado de busca está aberto
        //e o usuário digitou uma letra ou palavra que não existe e não for fechar o teclado para deletar.
        if (searchIDS.size() == 0) {
            // With no matches the plain text and the marker are restored, so the next submit
            // searches afresh.
            clearSearch();
        }
    } //searchFinal


    // Busca com a lista salva na searchFinal() exibe os linhas com achado
    private void nextResult(String query) {
        //Para não ultrapassar o tamanho da lista de achados.
        if (resultIndex < searchIDS.size()) {
            // resultIndex picks which saved position to scroll to. With 3 matches, the submits
            // show "2 of 3", "3 of 3", then wrap and show "1 of 3".
            int line = livroView.getLayout().getLineForOffset(searchIDS.get(resultIndex));
            scrollView.scrollTo(0, livroView.getLayout().getLineTop(line));

            //Para refazer a busca quando o pŕoximo valor do index for maior que o último n do índice, quando o index for o
            //último valor da lista, chama o searchFinal e zera a variável resultIndex e seta o valor dela para ser usada pela nextResult.
            if (resultIndex + 1 >= searchIDS.size()) {
                // At the last saved position the search is rerun. That rerun sets resultIndex back
                // to 0 and scrolls to the first match.
                searchFinal(query);
            }
            else {
                resultIndex++;
            }
        }

        //Mostra o número de vezes que achou.
        Toast.makeText(getApplicationContext(), Integer.valueOf(resultIndex + 1).toString() + " " +
                        getString(R.string.search02) + " " + Integer.valueOf(searchIDS.size()).toString(),
                        Toast.LENGTH_SHORT).show();
    } //nextResult


    // Limpa o destaque e a contagem das buscas de volta para o valor máximo 999999919, para poder ser usado
    // na função onQueryTextSubmit(String query) e depois passar pela função searchFinal() e depois nextResult().
    private void clearSearch() {
        // Rereading the asset drops every highlight, because the text is rebuilt from the file.
        livroView.setText(Html.fromHtml(getTermsString(msgString)));
        // Puts back the marker that onQueryTextSubmit checks.
        resultIndex = 999999919;
    } //clearSearch


    // Permite acessar os arquivos da pasta assets, como um txt onde o app lê.
    private String getTermsString(String msg) {
        // Reads a whole file from assets. readLine drops line ends and the lines are joined with
        // nothing between them, so any line breaks must come from the HTML tags.
        StringBuilder buf=new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(msg)));
            String str;
            while ((str=reader.readLine())!=null){
                buf.append(str);
            }
            reader.close();
            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the file cannot be opened or read.
        return null;
    } //getTermsString

} //ChapterActivity
