/*
 * Checks for a working internet connection away from the main thread while a modal progress dialog
 * is shown, then, if the check passed, opens the screen or store page tied to the tapped view's
 * id. The constructor builds the dialog. onPreExecute shows it on the UI thread, doInBackground
 * runs isConnected on a worker thread, and onPostExecute acts on the result and then closes the
 * dialog. The id and the activity given to the constructor are read by every later step, so one
 * instance serves one tap. As with any AsyncTask, an instance can be executed only once.
 */
package com.bralavel.ncertbookssolution.utill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavel.ncertbookssolution.AllIcseActivity;
import com.bralavel.ncertbookssolution.ChemDppActivity;
import com.bralavel.ncertbookssolution.ListClassActivity;
import com.bralavel.ncertbookssolution.ListSubjectActivity;
import com.bralavel.ncertbookssolution.PrevPaperActivity;
import com.bralavel.ncertbookssolution.R;
import com.github.ybq.android.spinkit.style.Wave;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * No parameters and no progress values pass through the task. The Boolean returned by
 * doInBackground is handed by AsyncTask to onPostExecute as its connected argument.
 */
public class CheckNetMainFrag extends AsyncTask<Void,Void,Boolean> {
     /**
      * The one activity used for everything in this task: it is the Context for the connectivity
      * lookup, the owner of the dialog, and the caller of startActivity for every destination. It
      * is held for the task's whole run.
      */
     AppCompatActivity mContext;
    Activity activity;
    /**
     * Resource id of the tapped view. onPostExecute matches it against layout ids to choose the
     * destination.
     */
    int id;
    /**
     * Created in the constructor, shown in onPreExecute, and closed in either onPostExecute or
     * onCancelled, whichever of the two runs.
     */
    ProgressDialog pDialog;
    Wave wave;
    String packLink1, packLink2;

    /**
     * Builds the dialog up front but does not show it. The message set here is replaced in
     * onPreExecute before the dialog first appears. setCancelable(false) stops the back key from
     * closing the dialog, so only the task's own callbacks remove it.
     */
    public CheckNetMainFrag(int buttonId, AppCompatActivity context) {
        this.id = buttonId;
        this.mContext = context;
        // Wave is an animated indeterminate drawable that replaces the dialog's default spinner.
        // It is tinted black here.
        wave = new Wave();
        wave.setColor(Color.BLACK);
        pDialog = new ProgressDialog(context, R.style.Theme_MyDialog);
        pDialog.setOwnerActivity(mContext);
        pDialog.setMessage("Wait loading...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminateDrawable(wave);
        // Reads back the owner set a few lines above, so this refers to the same object as
        // mContext.
        activity = pDialog.getOwnerActivity();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The isShowing guard keeps show() from being called on a dialog that is already up. The
        // message is changed only when the dialog is about to be shown.
        if (!pDialog.isShowing()) {
            pDialog.setMessage("Loading....");
            pDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs on a worker thread. The blocking HTTP request inside isConnected needs this,
        // because Android rejects network I/O on the main thread.
        return isConnected(mContext);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        super.onPostExecute(connected);
        // connected comes from isConnected, which returns a primitive boolean, so it is never null
        // and unboxing it cannot throw.
        if (connected) {
            // A single empty Bundle, used by the cases that attach extras through putExtras. Only
            // the one matched case fills it, so no keys carry over from other branches.
            Bundle bundle = new Bundle();

            // An id with no matching case does nothing: no activity starts, but the dialog is
            // still closed after the switch.
            switch (id) {
                // Both ad images send the same ACTION_VIEW intent with a market: URI. The system
                // routes it to whichever installed app handles that scheme.
                case R.id.imgAds1:
                    Intent ads1 = new Intent(Intent.ACTION_VIEW);
                    ads1.setData(Uri.parse("market://details?id=com.devloperhub.gkandcurrentaffair"));
                    mContext.startActivity(ads1);
                    break;

                case R.id.imgAds2:
                    Intent ads2 = new Intent(Intent.ACTION_VIEW);
                    ads2.setData(Uri.parse("market://details?id=com.devloperhub.gkandcurrentaffair"));
                    mContext.startActivity(ads2);
                    break;

                // The ListClassActivity cases each send three String extras: bid, limit and type.
                // Because they are put as Strings, a receiver that reads them with getIntExtra
                // would get its default value instead of the number written here.
                case R.id.btnIcseGoyal:
                    Intent icseGoyal = new Intent(mContext, ListClassActivity.class);
                    icseGoyal.putExtra("bid","8158");
                    icseGoyal.putExtra("limit","1");
                    icseGoyal.putExtra("type","sub");
                    mContext.startActivity(icseGoyal);
                    break;

                case R.id.btnIcseAllied:
                    Intent icseAllied = new Intent(mContext, ListClassActivity.class);
                    icseAllied.putExtra("bid","8146");
                    icseAllied.putExtra("limit","1");
                    icseAllied.putExtra("type","sub");
                    mContext.startActivity(icseAllied);
                    break;

                case R.id.btnIcseDorothy:
                    Intent icseDorothy = new Intent(mContext, ListClassActivity.class);
                    icseDorothy.putExtra("bid","8165");
                    icseDorothy.putExtra("limit","1");
                    icseDorothy.putExtra("type","sub");
                    mContext.startActivity(icseDorothy);
                    break;

                // These three buttons send type "chap" instead of "sub". Apart from bid, that is
                // their only difference from the cases above.
                case R.id.btnOrg:
                    Intent org = new Intent(mContext, ListClassActivity.class);
                    org.putExtra("bid","6097");
                    org.putExtra("limit","1");
                    org.putExtra("type","chap");
                    mContext.startActivity(org);
                    break;

                case R.id.btnInorg:
                    Intent inorg = new Intent(mContext, ListClassActivity.class);
                    inorg.putExtra("bid","6093");
                    inorg.putExtra("limit","1");
                    inorg.putExtra("type","chap");
                    mContext.startActivity(inorg);
                    break;

                case R.id.btnPhy:
                    Intent phy = new Intent(mContext, ListClassActivity.class);
                    phy.putExtra("bid","6098");
                    phy.putExtra("limit","1");
                    phy.putExtra("type","chap");
                    mContext.startActivity(phy);
                    break;

                case R.id.btnPpr1:
                    Intent btnPpr1 = new Intent(mContext, ListClassActivity.class);
                    btnPpr1.putExtra("bid","997");
                    btnPpr1.putExtra("limit","1");
                    btnPpr1.putExtra("type","sub");
                    mContext.startActivity(btnPpr1);
                    break;

                case R.id.btnPpr2:
                    Intent btnPpr2 = new Intent(mContext, ListClassActivity.class);
                    btnPpr2.putExtra("bid","6296");
                    btnPpr2.putExtra("limit","1");
                    btnPpr2.putExtra("type","sub");
                    mContext.startActivity(btnPpr2);
                    break;

                // The type value "lab" appears in just two cases, this one and the lab manual case
                // further down.
                case R.id.btnPprChap:
                    Intent btnPprChap = new Intent(mContext, ListClassActivity.class);
                    btnPprChap.putExtra("bid","6828");
                    btnPprChap.putExtra("limit","1");
                    btnPprChap.putExtra("type","lab");
                    mContext.startActivity(btnPprChap);
                    break;

                // The NEET subject cases start ListSubjectActivity. They key the id as cid instead
                // of bid and send no limit. putExtras copies the bundle's entries into the intent,
                // so the receiver sees the same extras it would get from separate putExtra calls.
                case R.id.ivNEETPhysics:
                    bundle.putString("cid", "4615");
                    bundle.putString("type", "sub");
                    Intent intent1 = new Intent(mContext, ListSubjectActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(intent1);
                    break;

                case R.id.ivNEETBiology:
                    bundle.putString("cid", "4556");
                    bundle.putString("type", "sub");
                    Intent intent2 = new Intent(mContext, ListSubjectActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(intent2);
                    break;

                case R.id.ivNEETChemistry:
                    bundle.putString("cid", "4668");
                    bundle.putString("type", "sub");
                    Intent intent3 = new Intent(mContext, ListSubjectActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(intent3);
                    break;

                // The JEE subject cases go back to ListClassActivity. They use direct putExtra
                // calls with the same three keys and the same limit and type as the ICSE buttons.
                case R.id.ivJEEPhysics:
                    Intent intent7 = new Intent(mContext, ListClassActivity.class);
                    intent7.putExtra("bid", "4517");
                    intent7.putExtra("limit", "1");
                    intent7.putExtra("type", "sub");
                    mContext.startActivity(intent7);
                    break;

                case R.id.ivJEEChemistry:
                    Intent intent8 = new Intent(mContext, ListClassActivity.class);
                    intent8.putExtra("bid", "4548");
                    intent8.putExtra("limit", "1");
                    intent8.putExtra("type", "sub");
                    mContext.startActivity(intent8);
                    break;

                case R.id.ivJEEMaths:
                    Intent intent9 = new Intent(mContext, ListClassActivity.class);
                    intent9.putExtra("bid", "4541");
                    intent9.putExtra("limit", "1");
                    intent9.putExtra("type", "sub");
                    mContext.startActivity(intent9);
                    break;

                // The DPP cases send type "chap", matching the chapter-style cases above, while
                // the JEE subject cases just before them send type "sub".
                case R.id.ivJEEPhysicsDPP:
                    Intent intent10 = new Intent(mContext, ListClassActivity.class);
                    intent10.putExtra("bid", "6099");
                    intent10.putExtra("limit", "1");
                    intent10.putExtra("type", "chap");
                    mContext.startActivity(intent10);
                    break;

                // This is the only case that opens ChemDppActivity. It still sends the three keys
                // that ListClassActivity receives.
                case R.id.ivJEEChemistryDPP:
                    Intent intent11 = new Intent(mContext, ChemDppActivity.class);
                    intent11.putExtra("bid", "6099");
                    intent11.putExtra("limit", "1");
                    intent11.putExtra("type", "chap");
                    mContext.startActivity(intent11);
                    break;

                case R.id.ivJEEMathsDPP:
                    Intent intent12 = new Intent(mContext, ListClassActivity.class);
                    intent12.putExtra("bid", "6070");
                    intent12.putExtra("limit", "1");
                    intent12.putExtra("type", "chap");
                    mContext.startActivity(intent12);
                    break;

                // From here on, cases switch back and forth between the Bundle style and the
                // direct putExtra style. Both put the same String extras on the intent, so either
                // style can be used in any case without changing what the target receives.
                case R.id.ivTSGrewal:
                    bundle.putString("bid", "2661");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent tsgrewal = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(tsgrewal);
                    break;

                case R.id.ivLakhmir:
                    bundle.putString("bid", "998");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent lakhmir = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(lakhmir);
                    break;

                case R.id.ivTopperAns:
                    bundle.putString("bid", "6315");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent topperAns = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(topperAns);
                    break;

                // Across the cases, limit takes the values "1", "2" or "3". It is passed on
                // unchanged, and its effect depends only on the receiving activity.
                case R.id.ivNCERTSol:
                    bundle.putString("bid", "505");
                    bundle.putString("limit", "2");
                    bundle.putString("type", "sub");
                    Intent ncertsol = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(ncertsol);
                    break;

                case R.id.ivMarkWise:
                    bundle.putString("bid", "7101");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent markwise = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(markwise);
                    break;

                case R.id.ivSelina:
                    bundle.putString("bid", "3811");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent selina = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(selina);
                    break;

                // The chapter-style cases send type "chap" with limit "1". Changing type alone is
                // enough to move a case from the "sub" group to the "chap" group.
                case R.id.ivHCVerma:
                    bundle.putString("bid", "802");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "chap");
                    Intent hcVerma = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(hcVerma);
                    break;

                case R.id.ivRDSharma:
                    Intent rdsharma = new Intent(mContext, ListClassActivity.class);
                    rdsharma.putExtra("bid","790");
                    rdsharma.putExtra("limit","1");
                    rdsharma.putExtra("type","sub");
                    mContext.startActivity(rdsharma);
                    break;

                case R.id.ivDKGoel:
                    bundle.putString("bid", "2668");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent dkGoel = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(dkGoel);
                    break;

                case R.id.ivRSAggrwal:
                    bundle.putString("bid", "996");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent aggrwal = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(aggrwal);
                    break;

                case R.id.ivTRJain:
                    Intent trjain = new Intent(mContext, ListClassActivity.class);
                    trjain.putExtra("bid", "2669");
                    trjain.putExtra("limit", "1");
                    trjain.putExtra("type", "sub");
                    mContext.startActivity(trjain);
                    break;

                case R.id.ivMLAggrawal:
                    Intent mlaggrawal = new Intent(mContext, ListClassActivity.class);
                    mlaggrawal.putExtra("bid", "3822");
                    mlaggrawal.putExtra("limit", "1");
                    mlaggrawal.putExtra("type", "sub");
                    mContext.startActivity(mlaggrawal);
                    break;

                case R.id.ivFrank:
                    bundle.putString("bid", "3827");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent frank = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(frank);
                    break;

                case R.id.ivNEETPaper:
                    bundle.putString("bid", "4707");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "chap");
                    Intent neetpaper = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(neetpaper);
                    break;

                case R.id.ivJEEPaper:
                    bundle.putString("bid", "4682");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "chap");
                    Intent jeepaper = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(jeepaper);
                    break;

                case R.id.ivValueQue:
                    bundle.putString("bid", "2689");
                    bundle.putString("limit", "2");
                    bundle.putString("type", "sub");
                    Intent valueque = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(valueque);
                    break;

                case R.id.ivSamplePaper:
                    bundle.putString("bid", "1000");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent samplepaper = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(samplepaper);
                    break;

                // This case differs from the earlier ListSubjectActivity cases: it also sends a
                // limit and uses type "chap".
                case R.id.ivIrodov:
                    Intent irodov = new Intent(mContext, ListSubjectActivity.class);
                    irodov.putExtra("cid", "6110");
                    irodov.putExtra("limit", "1");
                    irodov.putExtra("type", "chap");
                    mContext.startActivity(irodov);
                    break;

                case R.id.ivLabManual:
                    Intent labmatual = new Intent(mContext, ListClassActivity.class);
                    labmatual.putExtra("bid", "7130");
                    labmatual.putExtra("limit", "1");
                    labmatual.putExtra("type", "lab");
                    mContext.startActivity(labmatual);
                    break;

                // PrevPaperActivity is started with no extras. AllIcseActivity, at the end of the
                // switch, is the only other destination started this way.
                case R.id.ivPrevPaper:
                    Intent prevpaper = new Intent(mContext, PrevPaperActivity.class);
                    mContext.startActivity(prevpaper);
                    break;

                case R.id.ivSyllabus:
                    bundle.putString("bid", "2676");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "chap");
                    Intent syllabus = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(syllabus);
                    break;

                case R.id.ivExemplarSol:
                    bundle.putString("bid", "2736");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent exemplarsol = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(exemplarsol);
                    break;

                case R.id.ivRevNotes:
                    bundle.putString("bid", "7079");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent revonotes = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(revonotes);
                    break;

                case R.id.ivExamAnalysis:
                    Intent exanalysis = new Intent(mContext, ListClassActivity.class);
                    exanalysis.putExtra("bid", "7161");
                    exanalysis.putExtra("limit", "1");
                    exanalysis.putExtra("type", "chap");
                    mContext.startActivity(exanalysis);
                    break;

                // limit "3" is used only here and in the next case. Every other ListClassActivity
                // case sends "1" or "2".
                case R.id.ivNewNCERT:
                    Intent newncert = new Intent(mContext, ListClassActivity.class);
                    newncert.putExtra("bid", "7643");
                    newncert.putExtra("limit", "3");
                    newncert.putExtra("type", "sub");
                    mContext.startActivity(newncert);
                    break;

                case R.id.ivOldNCERT:
                    Intent oldncert = new Intent(mContext, ListClassActivity.class);
                    oldncert.putExtra("bid", "387");
                    oldncert.putExtra("limit", "3");
                    oldncert.putExtra("type", "sub");
                    mContext.startActivity(oldncert);
                    break;

                case R.id.ivHotQue:
                    bundle.putString("bid", "7059");
                    bundle.putString("limit", "1");
                    bundle.putString("type", "sub");
                    Intent hotque = new Intent(mContext, ListClassActivity.class)
                            .putExtras(bundle);
                    mContext.startActivity(hotque);
                    break;

                case R.id.ivNCERTNotes:
                    Intent ncertnotes = new Intent(mContext, ListClassActivity.class);
                    ncertnotes.putExtra("bid", "1002");
                    ncertnotes.putExtra("limit", "2");
                    ncertnotes.putExtra("type", "sub");
                    mContext.startActivity(ncertnotes);
                    break;

                case R.id.ivNCERTExemplar:
                    Intent ncertexemplar = new Intent(mContext, ListClassActivity.class);
                    ncertexemplar.putExtra("bid", "2651");
                    ncertexemplar.putExtra("limit", "2");
                    ncertexemplar.putExtra("type", "sub");
                    mContext.startActivity(ncertexemplar);
                    break;


                case R.id.ivIcseSolution:
                    Intent icsesolution = new Intent(mContext, AllIcseActivity.class);
                    mContext.startActivity(icsesolution);
                    break;
            }
        }  else {
            // Every false result from isConnected ends up here. No active network, no connection,
            // a failed request and a non-200 reply all show the same toast.
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        // Runs on both branches, after startActivity has been called, and also for ids that
        // matched no case. The isShowing check avoids cancelling a dialog that is already gone.
        if (pDialog.isShowing())
            pDialog.cancel();

    }

    /**
     * AsyncTask calls this instead of onPostExecute when the task is cancelled. The dialog cannot
     * be cancelled by the user, so it has to be closed here or it stays on screen.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (pDialog.isShowing())
            pDialog.cancel();
    }


    /**
     * Returns true only when the system reports an active, connected network and a plain HTTP GET
     * to a fixed public site answers with status 200. It blocks on the network, so it must run off
     * the main thread, as doInBackground does. For example, a reply of 503 gives false, and so
     * does a missing network.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode. In that case the method skips straight to the final false.
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnected()) {
                // -1 is only a starting value. It is overwritten by getResponseCode, and if the
                // request fails the catch block returns before the status check is reached.
                int responseCode = -1;
                try {
                    URL url = new URL("http://www.google.com/");
                    HttpURLConnection urlc = (HttpURLConnection) url
                            .openConnection();
                    // Connection: close asks the server not to keep the socket open, because this
                    // connection is used for one request and then disconnected.
                    urlc.setRequestProperty("User-Agent", "test");
                    urlc.setRequestProperty("Connection", "close");
                    // The 1000 ms limit applies only to opening the connection. Reading the reply
                    // is not limited by this call.
                    urlc.setConnectTimeout(1000);
                    urlc.connect();
                    // getResponseCode sends the request and reads the status line. This is the
                    // step that waits on the server.
                    responseCode = urlc.getResponseCode();
                    urlc.disconnect();
                } catch (IOException e) {
                    // Timeouts, unknown hosts and refused connections are all IOExceptions. Each
                    // is logged and then reported as offline.
                    Log.e("warning", "Error checking internet connection", e);
                    return false;
                }
                // Only status 200 counts as connected. Any other status, such as 204 or 500, falls
                // through to return false.
                if (responseCode == HttpURLConnection.HTTP_OK)
                    return true;
            }
        }
        return false;
    }
}
