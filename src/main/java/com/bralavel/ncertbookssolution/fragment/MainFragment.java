/*
 * Shows the home screen: a grid of image tiles, each filled from a bundled asset picture, plus an
 * options menu for rating and sharing the app. onViewCreated first binds every tile and registers
 * this fragment as its click listener in initObjects, then loads the pictures in setImage. That
 * order matters because the views must exist before images are assigned. Every tap goes to the
 * single onClick, which hands the tapped view's id and the host activity to a new CheckNetMainFrag
 * and executes it. onResume titles the host activity "Home".
 */
package com.bralavel.ncertbookssolution.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bralavel.ncertbookssolution.R;
import com.bralavel.ncertbookssolution.utill.CheckNetMainFrag;
import com.labo.kaji.fragmentanimations.PushPullAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Acts as the one click listener for all tiles, which are told apart only by view id.
 */
public class MainFragment extends Fragment implements View.OnClickListener{
    /**
     * Set in onCreate, when the fragment is already attached, and later used to build the image
     * loader configuration.
     */
    Context mContext;
    ImageLoader imageLoader;
    ImageView ivNCERTSol,ivNCERTNotes,ivNCERTExemplar,ivExemplarSol,ivNEETPhysics,ivNEETChemistry,
            ivNewNCERT,ivOldNCERT;
    ImageView ivRDSharma,ivRSAggrwal,ivTSGrewal,ivDKGoel,ivTRJain,ivSelina;
    ImageView ivHCVerma,ivIrodov,ivExamAnalysis;
    ImageView ivFrank,ivMLAggrawal,ivLakhmir;
    ImageView imgAds1,imgAds2;

    ImageView ivSamplePaper,ivPrevPaper,ivValueQue,ivSyllabus,ivRevNotes,ivHotQue,ivLabManual,ivMarkWise,ivTopperAns;
    ImageView ivJEEPhysics,ivJEEChemistry,ivJEEMaths;

    /**
     * Display settings shared by every displayImage call in setImage.
     */
    DisplayImageOptions options;
    ImageView ivJEEPaper,ivNEETPaper,ivNEETBiology,ivJEEPhysicsDPP,ivJEEChemistryDPP,ivJEEMathsDPP,ivIcseSolution;
    String baseU,packLink1,packLink2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainframent,container,false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns the same push-pull animation for both entering and leaving, lasting 500 ms;
        // transit and nextAnim are ignored.
        return PushPullAnimation.create(4,enter, 500);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setImage reads the ImageView fields that initObjects fills.
        initObjects(view);
        setImage();
    }
    /**
     * Precondition: the mainframent layout must contain every id looked up here. A missing id
     * leaves its field null, and the matching setOnClickListener call below then throws
     * NullPointerException. Adding a tile means adding its field, its lookup, its listener line
     * here and its image line in setImage.
     */
    void initObjects(View v){

        ivRDSharma=v.findViewById(R.id.ivRDSharma);
        ivHCVerma=v.findViewById(R.id.ivHCVerma);
        ivRSAggrwal=v.findViewById(R.id.ivRSAggrwal);
        ivTSGrewal=v.findViewById(R.id.ivTSGrewal);

        ivDKGoel=v.findViewById(R.id.ivDKGoel);
        ivTRJain=v.findViewById(R.id.ivTRJain);
        ivSelina=v.findViewById(R.id.ivSelina);
        ivSamplePaper=v.findViewById(R.id.ivSamplePaper);
        ivPrevPaper=v.findViewById(R.id.ivPrevPaper);
        ivValueQue=v.findViewById(R.id.ivValueQue);
        ivSyllabus=v.findViewById(R.id.ivSyllabus);
        ivRevNotes=v.findViewById(R.id.ivRevNotes);
        ivHotQue=v.findViewById(R.id.ivHotQue);
        ivLabManual=v.findViewById(R.id.ivLabManual);
        ivMarkWise=v.findViewById(R.id.ivMarkWise);
        ivTopperAns=v.findViewById(R.id.ivTopperAns);
        ivJEEPhysics=v.findViewById(R.id.ivJEEPhysics);
        ivJEEChemistry=v.findViewById(R.id.ivJEEChemistry);
        ivJEEMaths=v.findViewById(R.id.ivJEEMaths);

        ivNewNCERT=v.findViewById(R.id.ivNewNCERT);
        ivOldNCERT=v.findViewById(R.id.ivOldNCERT);

        ivNCERTSol=v.findViewById(R.id.ivNCERTSol);
        ivNCERTNotes =v.findViewById(R.id.ivNCERTNotes);
        ivNCERTExemplar =v.findViewById(R.id.ivNCERTExemplar);
        ivExemplarSol =v.findViewById(R.id.ivExemplarSol);
        ivNEETPhysics =v.findViewById(R.id.ivNEETPhysics);
        ivNEETChemistry=v.findViewById(R.id.ivNEETChemistry);
        imgAds1=v.findViewById(R.id.imgAds1);
        imgAds2=v.findViewById(R.id.imgAds2);
        ivFrank = v.findViewById(R.id.ivFrank);
        ivMLAggrawal=v.findViewById(R.id.ivMLAggrawal);
        ivLakhmir=v.findViewById(R.id.ivLakhmir);
        ivIrodov =v.findViewById(R.id.ivIrodov);
        ivExamAnalysis=v.findViewById(R.id.ivExamAnalysis);

        ivJEEPaper=v.findViewById(R.id.ivJEEPaper);
        ivNEETPaper=v.findViewById(R.id.ivNEETPaper);
        ivNEETBiology=v.findViewById(R.id.ivNEETBiology);
        ivJEEPhysicsDPP=v.findViewById(R.id.ivJEEPhysicsDPP);
        ivJEEChemistryDPP=v.findViewById(R.id.ivJEEChemistryDPP);
        ivJEEMathsDPP=v.findViewById(R.id.ivJEEMathsDPP);
        ivIcseSolution=v.findViewById(R.id.ivIcseSolution);



        // All tiles share this fragment as listener, so onClick receives the tapped view and works
        // from its id alone.
        ivRDSharma.setOnClickListener(this);
        ivHCVerma.setOnClickListener(this);
        ivRSAggrwal.setOnClickListener(this);
        ivTSGrewal.setOnClickListener(this);
        ivDKGoel.setOnClickListener(this);
        ivTRJain.setOnClickListener(this);
        ivSelina.setOnClickListener(this);
        ivSamplePaper.setOnClickListener(this);
        ivPrevPaper.setOnClickListener(this);
        ivValueQue.setOnClickListener(this);
        ivSyllabus.setOnClickListener(this);
        ivRevNotes.setOnClickListener(this);
        ivHotQue.setOnClickListener(this);
        ivLabManual.setOnClickListener(this);
        ivMarkWise.setOnClickListener(this);
        ivTopperAns.setOnClickListener(this);
        ivJEEPhysics.setOnClickListener(this);
        ivJEEChemistry.setOnClickListener(this);
        ivJEEMaths.setOnClickListener(this);
        ivNewNCERT.setOnClickListener(this);
        ivOldNCERT.setOnClickListener(this);
        ivNCERTSol.setOnClickListener(this);
        ivNCERTNotes.setOnClickListener(this);
        ivNCERTExemplar.setOnClickListener(this);
        ivExemplarSol.setOnClickListener(this);
        ivNEETPhysics.setOnClickListener(this);
        ivNEETChemistry.setOnClickListener(this);
        imgAds1.setOnClickListener(this);
        imgAds2.setOnClickListener(this);
        ivFrank.setOnClickListener(this);
        ivMLAggrawal.setOnClickListener(this);
        ivLakhmir.setOnClickListener(this);
        ivIrodov.setOnClickListener(this);
        ivExamAnalysis.setOnClickListener(this);

        ivJEEPaper.setOnClickListener(this);
        ivNEETPaper.setOnClickListener(this);
        ivNEETBiology.setOnClickListener(this);
        ivJEEPhysicsDPP.setOnClickListener(this);
        ivJEEChemistryDPP.setOnClickListener(this);
        ivJEEMathsDPP.setOnClickListener(this);
        ivIcseSolution.setOnClickListener(this);

    }
    void setImage(){
        // Runs each time the view is created and initialises the global ImageLoader singleton with
        // a default configuration built from mContext.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext)
                .build();
        ImageLoader.getInstance().init(configuration);
        // While a picture decodes, the tile shows the loading image; for an empty URI or a failed
        // load it shows the noimage picture. Results are cached in memory and on disk, so
        // revisiting the screen avoids re-reading assets. Large pictures are downsampled by a
        // whole-number factor to fit the target view.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading) // resource or drawable
                .showImageForEmptyUri(R.mipmap.noimage) // resource or drawable
                .showImageOnFail(R.mipmap.noimage) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // Same singleton that was just initialised; displayImage depends on init having run first.
        imageLoader = ImageLoader.getInstance(); // Get singleton instance

        imageLoader.displayImage("assets://1.jpg", ivNewNCERT, options);
        imageLoader.displayImage("assets://2.jpg", ivOldNCERT, options);
        imageLoader.displayImage("assets://3.jpg", ivNCERTSol, options);
        imageLoader.displayImage("assets://4.jpg", ivNCERTNotes, options);
        imageLoader.displayImage("assets://5.jpg", ivNCERTExemplar, options);
        imageLoader.displayImage("assets://6.jpg", ivExemplarSol, options);
        imageLoader.displayImage("assets://7.jpg", ivRDSharma, options);
        imageLoader.displayImage("assets://8.jpg", ivHCVerma, options);
        imageLoader.displayImage("assets://9.jpg", ivRSAggrwal, options);
        imageLoader.displayImage("assets://10.jpg", ivTSGrewal, options);
        imageLoader.displayImage("assets://11.jpg", ivDKGoel, options);
        imageLoader.displayImage("assets://12.jpg", ivTRJain, options);
        imageLoader.displayImage("assets://13.jpg", ivSelina, options);
        imageLoader.displayImage("assets://14.jpg", ivFrank, options);
        imageLoader.displayImage("assets://15.jpg", ivMLAggrawal, options);
        imageLoader.displayImage("assets://16.jpg", ivLakhmir, options);
        imageLoader.displayImage("assets://17.jpg", ivIrodov, options);
        imageLoader.displayImage("assets://40.jpg", ivIcseSolution, options);
        imageLoader.displayImage("assets://19.jpg", ivSamplePaper, options);
        imageLoader.displayImage("assets://20.jpg", ivPrevPaper, options);
        imageLoader.displayImage("assets://21.jpg", ivValueQue, options);
        imageLoader.displayImage("assets://22.jpg", ivSyllabus, options);
        imageLoader.displayImage("assets://23.jpg", ivRevNotes, options);
        imageLoader.displayImage("assets://24.jpg", ivHotQue, options);
        imageLoader.displayImage("assets://25.jpg", ivLabManual, options);
        imageLoader.displayImage("assets://26.jpg", ivMarkWise, options);
        imageLoader.displayImage("assets://27.jpg", ivTopperAns, options);
        imageLoader.displayImage("assets://28.jpg", ivExamAnalysis, options);
        imageLoader.displayImage("assets://35.jpg", ivJEEPhysics, options);
        imageLoader.displayImage("assets://29.jpg", ivJEEPaper, options);
        imageLoader.displayImage("assets://30.jpg", ivJEEChemistry, options);
        imageLoader.displayImage("assets://31.jpg", ivJEEMaths, options);
        imageLoader.displayImage("assets://37.jpg", ivJEEPhysicsDPP, options);
        imageLoader.displayImage("assets://38.jpg", ivJEEChemistryDPP, options);
        imageLoader.displayImage("assets://39.jpg", ivJEEMathsDPP, options);
        imageLoader.displayImage("assets://36.jpg", ivNEETPhysics, options);
        imageLoader.displayImage("assets://32.jpg", ivNEETPaper, options);
        imageLoader.displayImage("assets://33.jpg", ivNEETChemistry, options);
        imageLoader.displayImage("assets://34.jpg", ivNEETBiology, options);
        // Both ad slots show the same asset file.
        imageLoader.displayImage("assets://41.jpg", imgAds1, options);
        imageLoader.displayImage("assets://41.jpg", imgAds2, options);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates opmenu3 with the activity's menu inflater instead of the one passed in; either
        // one fills the same menu object.
        getActivity().getMenuInflater().inflate(R.menu.opmenu3, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.action_star){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
        }
        else if (item.getItemId()==R.id.action_addgroup){
            // Share item: combines the app name, a description and a Play Store web address built
            // from the package name into plain text. It sends that text through ACTION_SEND so the
            // user picks the receiving app.
            String shareText =getResources().getString(R.string.app_name)+"\n Download NCERT Books JEE/NEET All Books And DPP CBSE Books in All Language Hindi/English/Urdu \n";
            String shareBodyText = shareText + " \n\n"+"app at: https://play.google.com/store/apps/details?id="+getActivity().getPackageName();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            intent.setType("text/plain");
            startActivity(intent);
        }

        // Calls super for every item, including the two handled above, so the returned value
        // always comes from the default implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Builds a new CheckNetMainFrag for each tap, passing the tapped view's id and the host
        // activity. The cast requires the host to be an AppCompatActivity; otherwise it throws
        // ClassCastException.
        new CheckNetMainFrag(v.getId(),(AppCompatActivity)getActivity()).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title on every resume, so it reads "Home" whenever this fragment comes back to
        // the foreground, including a return from the back stack.
        getActivity().setTitle("Home");
    }
}
