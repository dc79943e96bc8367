/*
 * Builds a diamond search form inside a fragment and turns the user's choices into the static
 * search parameters held by SetSearchParameter. onCreateView inflates the layout, binds views in
 * initView, fills every parameter RecyclerView from the matching GlobalApp list, attaches input
 * filters and wires the click listeners. Pressing search first copies the form into
 * SetSearchParameter through SearchStoneParameter. It then asks GetSearchResultListDataCount for a
 * result count and opens the result screen only for a nonzero count below 1500. The Ex/VG and
 * No-BGM checkboxes preset marks in the cut, polish, symmetry, colour shade and milky adapters,
 * and reset returns every control to its starting state.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Adapter.Diamond_Image_Adapter;
import com.selnemex.gloriousdiamond.Adapter.Diamond_Param_Adapter;
import com.selnemex.gloriousdiamond.Custom.DecimalFilter_Disc;
import com.selnemex.gloriousdiamond.Custom.Decimalfilter_Size;
import com.selnemex.gloriousdiamond.Custom.FontButton;
import com.selnemex.gloriousdiamond.Custom.FontCheckBox;
import com.selnemex.gloriousdiamond.Custom.FontEditText;
import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.SetSearchParameter;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Parameter_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.Model.Size_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.GetSearchResultListDataCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Views, adapters and counters are fields because the listeners created in onCreateView and the
 * helper methods all share them. Any adapter field stays null when its GlobalApp list was empty at
 * setup, which is why later code checks each adapter before use.
 */
public class Search_Fragment extends Fragment
{
    //Declaring Variables
    private View rootView;
    /**
     * Scrolled to the top of the normal form on reset and when the advanced form is hidden, and
     * smoothly to TotalHeight when it is shown.
     */
    private ScrollView scrollMain;
    private Utility utility;
    /**
     * Height in pixels of the normal search form, captured once by the global layout listener. It
     * stays 0 until that first layout, so opening the advanced form before then scrolls to the
     * top.
     */
    private int TotalHeight = 0;
    /**
     * Scratch holder reused by SearchStoneParameter. A fresh Size_Model is created for each
     * from/to pair before it is added, so every list entry is a distinct object.
     */
    private Size_Model size_model;

    /**
     * Horizontal padding in pixels for the four Ex checkboxes, chosen by language code in
     * onCreateView.
     */
    private int padding5, padding10;

    //Shape
    private RecyclerView listShape;
    /**
     * Null when GlobalApp.arr_Shape_List is empty. Its selections are read from Selected_Items and
     * cleared through Map_Select, which is a different map field from the MapSelect used by the
     * parameter adapters.
     */
    private Diamond_Image_Adapter shapeAdapter;

    //Stone Id
    private FontEditText edtStoneID, edtSizeFrom, edtSizeTo, edtSizeFrom1, edtSizeTo1, edtSizeFrom2, edtSizeTo2;

    //size
    private RecyclerView listSizeGroup;
    /**
     * Plus and minus buttons that show or hide the two extra carat from/to rows.
     */
    private ImageView imgMin, imgMax;
    /**
     * loutSizeFromTo1 and loutSizeFromTo2 are the extra size rows; loutNormalSearch is the form
     * whose measured height drives the advanced-form scroll.
     */
    private LinearLayout loutSizeFromTo1, loutSizeFromTo2, loutNormalSearch;
    /**
     * countMax is how many extra size rows are shown, 0 to 2. countMin moves the opposite way,
     * limiting how many minus steps remain. Row visibility follows countMax alone.
     */
    private int countMax = 0, countMin = 0;
    /**
     * Carat groups are read from this adapter's Size_Selected_Items rather than from
     * Selected_Items.
     */
    private Diamond_Param_Adapter sizeAdapter;

    //Color Fancy
    private FontTextView txtWhite, txtFancy;
    /**
     * White colour list, visible while the White tab is active.
     */
    private RecyclerView listColor;
    private Diamond_Param_Adapter colorAdapter;
    /**
     * Shown instead of listColor when the Fancy tab is active. It holds the fancy colour,
     * intensity and overtone lists.
     */
    private LinearLayout loutFancy;
    private RecyclerView listFancy;
    private Diamond_Param_Adapter fancyColorAdapter;
    private RecyclerView listIntensity;
    private Diamond_Param_Adapter intensityAdapter;
    private RecyclerView listOvertone;
    private Diamond_Param_Adapter overtoneAdapter;

    //clarity , flor , color shade
    private RecyclerView listClarity, listFluor, listColorShade,listLab;
    private Diamond_Param_Adapter clarityAdapter, fluorscenceAdapter, colorShadeAdapter,labAdapter;

    //rap dis , price carat
    private FontEditText edtRapDisFrom, edtRapDisTo, edtPricePerCaratFrom, edtPricePerCaratTo;

    //ex
    private FontCheckBox chk3Ex, chk2EX, chk3VGPlus, chkNoBGM;

    //Cut,Polish and symmetry
    private RecyclerView listCut, listPolish, listSymmetry, listBlackIncTable, listBlackIncCrown, listWhiteIncTable,
            listWhiteIncCrown, listMilky,listTable,listCrown,listPavilion,listEyeClean,listHeartArrow;
    /**
     * Cut, polish and symmetry adapters are the targets of the Ex/VG checkboxes. Unlike most other
     * parameter adapters, they start and reset with no position marked.
     */
    private Diamond_Param_Adapter cutAdapter, polishAdapter, symmetryAdapter, blackInTableAdapter,
            blackInCrownAdapter, whiteInTableAdapter, whiteInCrownAdapter, milkyAdapter,tableAdapter,crownAdapter,
            pavilionAdapter,eyeCleanAdapter,heartArrowAdapter;

    //Advance Search
    private RelativeLayout loutAdvanceSearchBtn;
    /**
     * Shows the advanced form. The whole row loutAdvanceSearchBtn is hidden while the advanced
     * form is open.
     */
    private FontButton btnAdvanceSearch;
    private LinearLayout loutAdvanceSearch;
    private FontEditText edtTDFrom, edtTDTo, edtTabFrom, edtTabTo, edtDiaMnFrom, edtDiaMnTo, edtPvAngFrom, edtPvAngTo,
            edtCrAngFrom, edtCrAngTo, edtGirdleFrom, edtGirdleTo, edtDiaMxFrom, edtDiaMxTo, edtRadioFrom, edtRadioTo;
    /**
     * Collapses the advanced form again without clearing its fields.
     */
    private FontButton btnHideAdvanceSearch;

    //Reset and Search
    private LinearLayout loutBtnReset, lout_BtnSearch;

    //User Guide
    private RelativeLayout lout_Hint, lout_Search;
    /**
     * Holds the boolean "firstTimeSearch". It becomes true once the hint is dismissed and then
     * keeps the hint hidden whenever the view is created again.
     */
    private SharedPreferences prefs;
    private TextView btn_Gotit;


    /**
     * Total from the last count response, kept as the trimmed string from Search_Model and parsed
     * as a double at each comparison.
     */
    private String TotalRecord = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragement_search, container, false);

        // Order matters: initView assigns every view field and prefs. setSearchAdapterData reads
        // prefs and fills the lists, and editText_Validation attaches filters to the edit fields,
        // so both must run after it.
        initView(rootView);
        ActionBar();
        setSearchAdapterData();
        editText_Validation();
        // Only used later, inside the search count callback, so creating it after the setup calls
        // is enough.
        utility = new Utility();

        // Measure the normal search form, used to scroll to the Advance Search form
        loutNormalSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older devices need
                // the deprecated removeGlobalOnLayoutListener. The listener removes itself on its
                // first call, so the height is read only once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    loutNormalSearch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    loutNormalSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Because the listener is already removed, showing extra size rows later changes
                // the form's height without updating TotalHeight.
                TotalHeight = loutNormalSearch.getMeasuredHeight();
            }
        });

        btnAdvanceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button row and shows the advanced fields before scrolling. sendScroll
                // then moves the view down after a short delay.
                loutAdvanceSearchBtn.setVisibility(View.GONE);
                loutAdvanceSearch.setVisibility(View.VISIBLE);
                sendScroll();
            }
        });

        btnHideAdvanceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the top of the normal form and swaps the advanced fields back for the
                // button row. Values typed in the advanced fields are kept, and
                // SearchStoneParameter still reads them.
                scrollMain.scrollTo(0, loutNormalSearch.getTop());
                loutAdvanceSearchBtn.setVisibility(View.VISIBLE);
                loutAdvanceSearch.setVisibility(View.GONE);
            }
        });

        loutBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the controls and the shared search parameters in one step.
                Do_Reset_All();
            }
        });

        btn_Gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the hint overlay and reveals the form. commit writes the flag
                // synchronously, so it is stored before this handler returns, and
                // setSearchAdapterData reads it the next time the view is created.
                lout_Hint.setVisibility(View.GONE);
                lout_Search.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstTimeSearch", true);
                editor.commit();
            }
        });

        // Ex/VG Search
        chk3Ex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so
                // isChecked() is the new state. The branch sets that same value again, and
                // setEx_Vg_Selection does the real work, including unchecking the sibling Ex
                // boxes.
                if (chk3Ex.isChecked()) {
                    chk3Ex.setChecked(true);
                } else {
                    chk3Ex.setChecked(false);
                }
                setEx_Vg_Selection(Glorious_Enum.Ex_Type.THREEEX, chk3Ex.isChecked());
            }
        });

        chk2EX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the 3Ex box. Checking 2Ex unchecks 3Ex and 3VG+, and the cut,
                // polish and symmetry presets are replaced.
                if (chk2EX.isChecked()) {
                    chk2EX.setChecked(true);
                } else {
                    chk2EX.setChecked(false);
                }
                setEx_Vg_Selection(Glorious_Enum.Ex_Type.TWOEX, chk2EX.isChecked());
            }
        });

        chk3VGPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking 3VG+ unchecks 3Ex and 2Ex and marks EX and VG in cut, polish and
                // symmetry.
                if (chk3VGPlus.isChecked()) {
                    chk3VGPlus.setChecked(true);
                } else {
                    chk3VGPlus.setChecked(false);
                }
                setEx_Vg_Selection(Glorious_Enum.Ex_Type.THREEVGPLUS, chk3VGPlus.isChecked());
            }
        });

        chkNoBGM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No-BGM is independent of the other three boxes. It only changes the colour shade
                // and milky marks.
                if (chkNoBGM.isChecked()) {
                    chkNoBGM.setChecked(true);
                } else {
                    chkNoBGM.setChecked(false);
                }
                setEx_Vg_Selection(Glorious_Enum.Ex_Type.NOBGM, chkNoBGM.isChecked());
            }
        });

        //Color Fancy
        txtWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the two text colour resources to mark White as the active tab and shows
                // the white colour list instead of the fancy group. Marks in either group stay as
                // they were and are both still sent on search.
                txtWhite.setTextColor(getActivity().getResources().getColor(R.color.THTWTHTWTHTW));
                txtFancy.setTextColor(getActivity().getResources().getColor(R.color.INSIXINSIXINSIX));
                listColor.setVisibility(View.VISIBLE);
                loutFancy.setVisibility(View.GONE);
            }
        });

        txtFancy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror of the White handler: the Fancy tab gets the active colour, and the
                // fancy group replaces the white colour list.
                txtWhite.setTextColor(getActivity().getResources().getColor(R.color.INSIXINSIXINSIX));
                txtFancy.setTextColor(getActivity().getResources().getColor(R.color.THTWTHTWTHTW));
                listColor.setVisibility(View.GONE);
                loutFancy.setVisibility( View.VISIBLE);
            }
        });

        //Size
        imgMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trace from a fresh form: the first tap gives countMax 1 and shows row 1. A
                // second tap gives 2, shows row 2 and hides this button, so countMax never passes
                // 2. Lowering countMin here gives back one minus step per plus tap.
                if (countMax < 2) {
                    countMax = countMax + 1;
                }
                if (countMin > 0) {
                    countMin =  countMin - 1;
                }

                if (countMax == 1) {
                    loutSizeFromTo1.setVisibility(View.VISIBLE);
                } else if (countMax == 2) {
                    loutSizeFromTo2.setVisibility(View.VISIBLE);
                    imgMax.setVisibility(View.GONE);
                }
            }
        });

        imgMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus only acts while a row is shown and fewer than two minus steps are used.
                // Trace from countMax 2, countMin 0: one tap gives 1 and 1 and hides row 2; a
                // second tap gives 0 and 2 and hides row 1. Hidden rows keep their typed text.
                if (countMax > 0 && countMin < 2) {
                    countMin = countMin + 1;
                    countMax = countMax - 1;
                }

                if (countMax == 0) {
                    loutSizeFromTo1.setVisibility(View.GONE);
                    imgMax.setVisibility(View.VISIBLE);
                } else if (countMax == 1) {
                    loutSizeFromTo2.setVisibility(View.GONE);
                    imgMax.setVisibility(View.VISIBLE);
                }
            }
        });

        //Search
        lout_BtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the count request so that SetSearchParameter holds this form's
                // values. If it throws, the exception is caught inside, and the request still goes
                // out with whatever was filled.
                SearchStoneParameter();
                // Getting Search Result count
                new GetSearchResultListDataCount(getActivity(), "1", new Glorious_Interface.GetSearchStoneList() {
                    @Override
                    public void GetSearchStoneList(Search_Model search_model) {
                        // Only a status of "1" is handled. Any other status leaves the screen
                        // unchanged with no message.
                        if (search_model.getStatus().equals("1")) {
                            TotalRecord = search_model.getTotalRecord().trim();

                            // Example: TotalRecord "1500" shows the refine toast, "0" shows the
                            // empty toast, and "37" opens NavigationActivity with SEARCH_RESULT
                            // and NAV_BACK. A count that is not numeric makes parseDouble throw
                            // NumberFormatException.
                            if (Double.parseDouble(TotalRecord) >= 1500) {
                                // Show Toast when Search Result is 1500 or more
                                utility.toastView(getActivity(),"Total results are more than 1500, Kindly refine your search criteria!");
                            } else if (Double.parseDouble(TotalRecord) == 0) {
                                // Show Toast when Search Result = 0
                                utility.toastView(getActivity(),"We found 0 stones in your search criteria.");
                            } else {
                                startActivity(new Intent(getActivity(),NavigationActivity.class)
                                        .putExtra("NavigationType", Glorious_Enum.NavigationType.SEARCH_RESULT)
                                        .putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_BACK));
                            }
                        }
                    }
                });

            }
        });

        // Set padding
        padding5 = (int) getActivity().getResources().getDimension(R.dimen.DP_5dp);
        // getDimension returns pixels as a float; the int cast drops any fraction.
        padding10 = (int) getActivity().getResources().getDimension(R.dimen.DP_10dp);

        // Thai gets the narrower 5dp side padding and every other language code gets 10dp. Top and
        // bottom padding are always 0.
        if(GlobalApp.Language_Code.equals("th")){
            chk3Ex.setPadding(padding5,0,padding5,0);
            chk2EX.setPadding(padding5,0,padding5,0);
            chk3VGPlus.setPadding(padding5,0,padding5,0);;
            chkNoBGM.setPadding(padding5,0,padding5,0);
        }else{
            chk3Ex.setPadding(padding10,0,padding10,0);
            chk2EX.setPadding(padding10,0,padding10,0);
            chk3VGPlus.setPadding(padding10,0,padding10,0);
            chkNoBGM.setPadding(padding10,0,padding10,0);
        }

        return rootView;
    }

    /**
     * Replaces the action bar content with the custom actionbar layout. The casts require the host
     * to be an AppCompatActivity with a support action bar. The left area opens NavigationActivity
     * with the CALCULATOR type and NAV_BACK, and the title is set to the Home string before the
     * view is attached with setCustomView.
     */
    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The layout is inflated with a null parent, which is why InflateParams is suppressed. The
        // view gets its parent only when setCustomView attaches it.
        @SuppressLint("InflateParams")
        View mCustomView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar, null);
        TextView txtActionBarTitle = (TextView) mCustomView
                .findViewById(R.id.txtActionBarTitle);
        LinearLayout loutActionBarLeft = (LinearLayout) mCustomView.findViewById(R.id.loutActionBarLeft);
        loutActionBarLeft.setVisibility(View.VISIBLE);

        loutActionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NavigationActivity.class).putExtra("NavigationType", Glorious_Enum.NavigationType.CALCULATOR).putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_BACK));
            }
        });

        txtActionBarTitle
                .setText(getActivity().getResources().getString(R.string.Home));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }

    /**
     * Shows the hint or the form according to the saved flag, then gives every parameter
     * RecyclerView an adapter built from its GlobalApp list. An empty list gets no adapter, so
     * that field stays null. Most parameter adapters get position 0 marked in MapSelect; shape,
     * size, cut, polish and symmetry start with nothing marked. Do_Reset_All restores the same set
     * of position-0 marks.
     */
    private void setSearchAdapterData() {
        // prefs must already be assigned, which initView does first. The missing key defaults to
        // false, so the hint is shown on first use.
        if (prefs.getBoolean("firstTimeSearch", false)) {
            lout_Hint.setVisibility(View.GONE);
            lout_Search.setVisibility(View.VISIBLE);
        } else {
            lout_Hint.setVisibility(View.VISIBLE);
            lout_Search.setVisibility(View.GONE);
        }

        //ShapeList
        if (GlobalApp.arr_Shape_List.size() != 0) {
            // Shapes are laid out six per row in a grid; every other list here scrolls
            // horizontally in a single row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 6);
            listShape.setLayoutManager(mLayoutManager);
            shapeAdapter = new Diamond_Image_Adapter(getActivity(), GlobalApp.arr_Shape_List);
            listShape.setAdapter(shapeAdapter);
        }

        //Size List
        if (GlobalApp.arr_Size_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listSizeGroup.setLayoutManager(horizontalLayoutManagaer);
            // The final string argument is a type label handed to Diamond_Param_Adapter; each list
            // passes its own.
            sizeAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Size_List, true, "Size");
            listSizeGroup.setAdapter(sizeAdapter);
        }

        //Color List
        if (GlobalApp.arr_Color_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listColor.setLayoutManager(horizontalLayoutManagaer);
            colorAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Color_List, true, "Color");
            listColor.setAdapter(colorAdapter);
            // Position 0 of the white colour list starts marked; the fancy, clarity, fluorescence,
            // colour shade, lab, inclusion, milky, open and H&A lists below do the same.
            colorAdapter.MapSelect.put(0, true);
        }

        //Fancy Color List
        if (GlobalApp.arr_Fancy_Color_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listFancy.setLayoutManager(horizontalLayoutManagaer);
            fancyColorAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Fancy_Color_List, true, "Fancy");
            listFancy.setAdapter(fancyColorAdapter);
            fancyColorAdapter.MapSelect.put(0, true);
        }

        // Fancy Intensity List
        if (GlobalApp.arr_Fancy_Intensity_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listIntensity.setLayoutManager(horizontalLayoutManagaer);
            intensityAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Fancy_Intensity_List, true, "Intensity");
            listIntensity.setAdapter(intensityAdapter);
            intensityAdapter.MapSelect.put(0, true);
        }

        //Fancy Overtone List
        if (GlobalApp.arr_Fancy_Overtone_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listOvertone.setLayoutManager(horizontalLayoutManagaer);
            overtoneAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Fancy_Overtone_List, true, "Intensity");
            listOvertone.setAdapter(overtoneAdapter);
            overtoneAdapter.MapSelect.put(0, true);
        }

        //Clarity List
        if (GlobalApp.arr_Clarity_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listClarity.setLayoutManager(horizontalLayoutManagaer);
            clarityAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Clarity_List, true, "Clarity");
            listClarity.setAdapter(clarityAdapter);
            clarityAdapter.MapSelect.put(0, true);
        }

        //Flourscence List
        if (GlobalApp.arr_Fluorscence_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listFluor.setLayoutManager(horizontalLayoutManagaer);
            fluorscenceAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Fluorscence_List, true, "Fluor");
            listFluor.setAdapter(fluorscenceAdapter);
            fluorscenceAdapter.MapSelect.put(0, true);
        }

        // Color Shade List
        if (GlobalApp.arr_Color_Shade_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listColorShade.setLayoutManager(horizontalLayoutManagaer);
            colorShadeAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Color_Shade_List, true, "ColorShade");
            listColorShade.setAdapter(colorShadeAdapter);
            colorShadeAdapter.MapSelect.put(0, true);
        }

        // Lab List
        if (GlobalApp.arr_Lab_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listLab.setLayoutManager(horizontalLayoutManagaer);
            labAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Lab_List, true, "Lab");
            listLab.setAdapter(labAdapter);
            labAdapter.MapSelect.put(0, true);
        }

        // Cut List
        if (GlobalApp.arr_Cut_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listCut.setLayoutManager(horizontalLayoutManagaer);
            cutAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Cut_List, true, "Cut");
            // Cut, polish and symmetry are set up without a mark, so the Ex/VG presets are the
            // only thing that fills them in besides user taps.
            listCut.setAdapter(cutAdapter);
        }

        // Polish List
        if (GlobalApp.arr_Polish_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listPolish.setLayoutManager(horizontalLayoutManagaer);
            polishAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Polish_List, true, "Polish");
            listPolish.setAdapter(polishAdapter);
        }

        //symmetry List
        if (GlobalApp.arr_Symmetry_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listSymmetry.setLayoutManager(horizontalLayoutManagaer);
            symmetryAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Symmetry_List, true, "Symmetry");
            listSymmetry.setAdapter(symmetryAdapter);
        }

        // Black In Table List
        if (GlobalApp.arr_Black_In_Table_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listBlackIncTable.setLayoutManager(horizontalLayoutManagaer);
            blackInTableAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Black_In_Table_List, true, "BlackTable");
            listBlackIncTable.setAdapter(blackInTableAdapter);
            blackInTableAdapter.MapSelect.put(0, true);
        }

        // Black In Crown List
        if (GlobalApp.arr_Black_In_Crown_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listBlackIncCrown.setLayoutManager(horizontalLayoutManagaer);
            blackInCrownAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Black_In_Crown_List, true, "BlackCrown");
            listBlackIncCrown.setAdapter(blackInCrownAdapter);
            blackInCrownAdapter.MapSelect.put(0, true);
        }

        // White In Table List
        if (GlobalApp.arr_White_In_Table_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listWhiteIncTable.setLayoutManager(horizontalLayoutManagaer);
            whiteInTableAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_White_In_Table_List, true, "WhiteTable");
            listWhiteIncTable.setAdapter(whiteInTableAdapter);
            whiteInTableAdapter.MapSelect.put(0, true);
        }

        // White In Crown List
        if (GlobalApp.arr_White_In_Crown_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listWhiteIncCrown.setLayoutManager(horizontalLayoutManagaer);
            whiteInCrownAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_White_In_Crown_List, true, "WhiteCrown");
            listWhiteIncCrown.setAdapter(whiteInCrownAdapter);
            whiteInCrownAdapter.MapSelect.put(0, true);
        }

        // Milky List
        if (GlobalApp.arr_Milky_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listMilky.setLayoutManager(horizontalLayoutManagaer);
            milkyAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Milky_List, true, "Milky");
            listMilky.setAdapter(milkyAdapter);
            milkyAdapter.MapSelect.put(0, true);
        }

        // Table List
        if (GlobalApp.arr_Table_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listTable.setLayoutManager(horizontalLayoutManagaer);
            tableAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Table_List, true, "Table");
            listTable.setAdapter(tableAdapter);
            tableAdapter.MapSelect.put(0, true);
        }

        // Crown List
        if (GlobalApp.arr_Crown_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listCrown.setLayoutManager(horizontalLayoutManagaer);
            crownAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Crown_List, true, "Crown");
            listCrown.setAdapter(crownAdapter);
            crownAdapter.MapSelect.put(0, true);
        }

        // Pavilion List
        if (GlobalApp.arr_Pavilion_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listPavilion.setLayoutManager(horizontalLayoutManagaer);
            pavilionAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Pavilion_List, true, "Pavilon");
            listPavilion.setAdapter(pavilionAdapter);
            pavilionAdapter.MapSelect.put(0, true);
        }

        // Eyeclean List
        if (GlobalApp.arr_EyeClean_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listEyeClean.setLayoutManager(horizontalLayoutManagaer);
            eyeCleanAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_EyeClean_List, true, "EyeClean");
            listEyeClean.setAdapter(eyeCleanAdapter);
            eyeCleanAdapter.MapSelect.put(0, true);
        }

        // Heart Arrow List
        if (GlobalApp.arr_Heart_Arrow_List.size() != 0) {
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listHeartArrow.setLayoutManager(horizontalLayoutManagaer);
            heartArrowAdapter = new Diamond_Param_Adapter(getActivity(), GlobalApp.arr_Heart_Arrow_List, true, "HA");
            listHeartArrow.setAdapter(heartArrowAdapter);
            heartArrowAdapter.MapSelect.put(0, true);
        }
    }

    /**
     * Binds every view field from rootView, passes the advanced-search show and hide buttons and
     * the hint button to ViewCorner, and loads prefs. Every other setup step in onCreateView uses
     * these fields, so this must run first.
     */
    private void initView(View rootView) {

        // Main ScrollView
        scrollMain = (ScrollView) rootView.findViewById(R.id.scroll_Main);

        // Nomal Form
        loutNormalSearch = (LinearLayout) rootView.findViewById(R.id.lout_Normal_Search);

        // ShapeList
        listShape = (RecyclerView) rootView.findViewById(R.id.list_Shape);

        // StoneID
        edtStoneID = (FontEditText) rootView.findViewById(R.id.edt_Stone_ID);

        //size
        edtSizeFrom = (FontEditText) rootView.findViewById(R.id.edt_Size_From);
        edtSizeTo = (FontEditText) rootView.findViewById(R.id.edt_Size_To);
        loutSizeFromTo1 = (LinearLayout) rootView.findViewById(R.id.loutSizeFromTo1);
        edtSizeFrom1 = (FontEditText) rootView.findViewById(R.id.edt_Size_From1);
        edtSizeTo1 = (FontEditText) rootView.findViewById(R.id.edt_Size_To1);
        loutSizeFromTo2 = (LinearLayout) rootView.findViewById(R.id.loutSizeFromTo2);
        edtSizeFrom2 = (FontEditText) rootView.findViewById(R.id.edt_Size_From2);
        edtSizeTo2 = (FontEditText) rootView.findViewById(R.id.edt_Size_To2);
        imgMin = (ImageView) rootView.findViewById(R.id.img_Min);
        imgMax = (ImageView) rootView.findViewById(R.id.img_Max);
        listSizeGroup = (RecyclerView) rootView.findViewById(R.id.list_Size_Group);

        // Color Fancy
        txtWhite = (FontTextView) rootView.findViewById(R.id.txt_White);
        txtFancy = (FontTextView) rootView.findViewById(R.id.txt_Fancy);
        listColor = (RecyclerView) rootView.findViewById(R.id.list_Color);

        loutFancy = (LinearLayout) rootView.findViewById(R.id.lout_Fancy);
        listFancy = (RecyclerView) rootView.findViewById(R.id.list_Fancy);
        listIntensity = (RecyclerView) rootView.findViewById(R.id.list_Intensity);
        listOvertone = (RecyclerView) rootView.findViewById(R.id.list_Overtone);

        //Clarity,Flor,Colorshare,Lab
        listClarity = (RecyclerView) rootView.findViewById(R.id.list_Clarity);
        listFluor = (RecyclerView) rootView.findViewById(R.id.list_Fluor);
        listColorShade = (RecyclerView) rootView.findViewById(R.id.list_Color_Shade);
        listLab = (RecyclerView)rootView.findViewById(R.id.list_Lab);

        // Rap,Price/carat
        edtRapDisFrom = (FontEditText) rootView.findViewById(R.id.edt_Rap_Dis_From);
        edtRapDisTo = (FontEditText) rootView.findViewById(R.id.edt_Rap_Dis_To);
        edtPricePerCaratFrom = (FontEditText) rootView.findViewById(R.id.edt_PricePerCarat_From);
        edtPricePerCaratTo = (FontEditText) rootView.findViewById(R.id.edt_PricePerCarat_To);

        //Ex
        chk3Ex = (FontCheckBox) rootView.findViewById(R.id.chk_3Ex);
        chk2EX = (FontCheckBox) rootView.findViewById(R.id.chk_2EX);
        chk3VGPlus = (FontCheckBox) rootView.findViewById(R.id.chk_3VGPlus);
        chkNoBGM = (FontCheckBox) rootView.findViewById(R.id.chk_NoBGM);

        // List
        listCut = (RecyclerView) rootView.findViewById(R.id.list_Cut);
        listPolish = (RecyclerView) rootView.findViewById(R.id.list_Polish);
        listSymmetry = (RecyclerView) rootView.findViewById(R.id.list_Symmetry);
        listBlackIncTable = (RecyclerView) rootView.findViewById(R.id.list_Black_Inc_Table);
        listBlackIncCrown = (RecyclerView) rootView.findViewById(R.id.list_Black_Inc_Crown);
        listWhiteIncTable = (RecyclerView) rootView.findViewById(R.id.list_White_Inc_Table);
        listWhiteIncCrown = (RecyclerView) rootView.findViewById(R.id.list_White_Inc_Crown);
        listMilky = (RecyclerView) rootView.findViewById(R.id.list_Milky);
        listTable = (RecyclerView)rootView.findViewById(R.id.list_Table);
        listCrown = (RecyclerView) rootView.findViewById(R.id.list_Crown);
        listPavilion = (RecyclerView) rootView.findViewById(R.id.list_Pavilion);
        listEyeClean = (RecyclerView) rootView.findViewById(R.id.list_EyeClean);
        listHeartArrow = (RecyclerView) rootView.findViewById(R.id.list_Heart_Arrow);

        // Advance Search
        loutAdvanceSearchBtn = (RelativeLayout) rootView.findViewById(R.id.lout_Advance_Search_Btn);
        btnAdvanceSearch = (FontButton) rootView.findViewById(R.id.btn_Advance_search);
        loutAdvanceSearch = (LinearLayout) rootView.findViewById(R.id.lout_Advance_Search);
        edtTDFrom = (FontEditText) rootView.findViewById(R.id.edt_TD_From);
        edtTDTo = (FontEditText) rootView.findViewById(R.id.edt_TD_To);
        edtTabFrom = (FontEditText) rootView.findViewById(R.id.edt_Tab_From);
        edtTabTo = (FontEditText) rootView.findViewById(R.id.edt_Tab_To);
        edtDiaMnFrom = (FontEditText) rootView.findViewById(R.id.edt_DiaMn_From);
        edtDiaMnTo = (FontEditText) rootView.findViewById(R.id.edt_DiaMn_To);
        edtPvAngFrom = (FontEditText) rootView.findViewById(R.id.edt_Pv_Ang_From);
        edtPvAngTo = (FontEditText) rootView.findViewById(R.id.edt_Pv_Ang_To);
        edtCrAngFrom = (FontEditText) rootView.findViewById(R.id.edt_Cr_Ang_From);
        edtCrAngTo = (FontEditText) rootView.findViewById(R.id.edt_Cr_Ang_To);
        edtGirdleFrom = (FontEditText) rootView.findViewById(R.id.edt_Girdle_From);
        edtGirdleTo = (FontEditText) rootView.findViewById(R.id.edt_Girdle_To);
        edtDiaMxFrom = (FontEditText) rootView.findViewById(R.id.edt_DiaMx_From);
        edtDiaMxTo = (FontEditText) rootView.findViewById(R.id.edt_DiaMx_To);
        edtRadioFrom = (FontEditText) rootView.findViewById(R.id.edt_Radio_From);
        edtRadioTo = (FontEditText) rootView.findViewById(R.id.edt_Radio_To);
        btnHideAdvanceSearch = (FontButton) rootView.findViewById(R.id.btn_Hide_Advance_search);

        // Both advanced-search buttons get the same colour resource, the 30dp dimension and C_ALL.
        new ViewCorner().setCorner(btnAdvanceSearch, getActivity().getResources().getColor(R.color.CBEZTWD),
                getActivity().getResources().getDimension(R.dimen.DP_30dp), ViewCorner.CornerTypeEnum.C_ALL);
        new ViewCorner().setCorner(btnHideAdvanceSearch, getActivity().getResources().getColor(R.color.CBEZTWD),
                getActivity().getResources().getDimension(R.dimen.DP_30dp), ViewCorner.CornerTypeEnum.C_ALL);

        // Reset and Search
        loutBtnReset = (LinearLayout) rootView.findViewById(R.id.lout_BtnReset);
        lout_BtnSearch = (LinearLayout) rootView.findViewById(R.id.lout_BtnSearch);

        // UserGuide
        lout_Hint = (RelativeLayout) rootView.findViewById(R.id.lout_Hint);
        lout_Search = (RelativeLayout) rootView.findViewById(R.id.lout_Search);
        btn_Gotit = (TextView) rootView.findViewById(R.id.btn_Gotit);

        // The hint button gets the same colour as the advanced-search buttons but a 5dp dimension.
        new ViewCorner().setCorner(btn_Gotit  , getResources().getColor(R.color.CBEZTWD), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        prefs = getActivity().getSharedPreferences("UserGuide_prefSearch", Context.MODE_PRIVATE);
        // firstTimeSearch is read and written in the default shared preferences this line returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

    }

    /**
     * Waits about 100 ms on a new background thread, then scrolls smoothly on the UI thread to
     * TotalHeight. The delay lets the scroll run after the advanced form has just been made
     * visible. An interrupt during the sleep is ignored, and the scroll still runs.
     */
    private void sendScroll() {
        new Thread() {
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                }
                // View changes must happen on the main thread, so the scroll is posted back
                // through the activity's runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        scrollMain.smoothScrollTo(0, TotalHeight);
                    }
                });
            }
        }.start();
    }

    /**
     * Returns the form to its starting state. It clears the parameters, scrolls to the normal
     * form, hides the extra size rows and shows both size buttons. It then clears every selection
     * and restores the same position-0 marks as setup, empties every text field, unchecks the Ex
     * boxes and activates the White colour tab. Whether the advanced form is open is left as it
     * is.
     */
    private void Do_Reset_All() {

        SetSearchParameter.ClearParameters();

        // Scrolls before the rows and fields shrink, so the view returns to the top of the normal
        // search form.
        scrollMain.scrollTo(0, loutNormalSearch.getTop());

        if(shapeAdapter != null){
            shapeAdapter.Map_Select.clear();
            shapeAdapter.notifyDataSetChanged();
        }

        // Both counters go back to 0 together with the row visibility below. The plus and minus
        // handlers assume the counters match which rows are shown.
        countMax = 0;
        countMin = 0;

        loutSizeFromTo1.setVisibility(View.GONE);
        loutSizeFromTo2.setVisibility(View.GONE);

        // imgMin stays visible in every state; imgMax is shown again because a second plus tap
        // hides it.
        imgMin.setVisibility(View.VISIBLE);
        imgMax.setVisibility(View.VISIBLE);

        //map and adpter clear
        clearMapAndAdapter(listSizeGroup,sizeAdapter);
        clearMapAndAdapter(listColor,colorAdapter);
        clearMapAndAdapter(listFancy,fancyColorAdapter);
        clearMapAndAdapter(listIntensity,intensityAdapter);
        clearMapAndAdapter(listOvertone,overtoneAdapter);
        clearMapAndAdapter(listClarity,clarityAdapter);
        clearMapAndAdapter(listFluor,fluorscenceAdapter);
        clearMapAndAdapter(listColorShade,colorShadeAdapter);
        clearMapAndAdapter(listLab,labAdapter);
        clearMapAndAdapter(listCut,cutAdapter);
        clearMapAndAdapter(listPolish,polishAdapter);
        clearMapAndAdapter(listSymmetry,symmetryAdapter);
        clearMapAndAdapter(listBlackIncTable,blackInTableAdapter);
        clearMapAndAdapter(listBlackIncCrown,blackInCrownAdapter);
        clearMapAndAdapter(listWhiteIncTable,whiteInTableAdapter);
        clearMapAndAdapter(listWhiteIncCrown,whiteInCrownAdapter);
        clearMapAndAdapter(listMilky,milkyAdapter);
        clearMapAndAdapter(listTable,tableAdapter);
        clearMapAndAdapter(listCrown,crownAdapter);
        clearMapAndAdapter(listPavilion,pavilionAdapter);
        clearMapAndAdapter(listEyeClean,eyeCleanAdapter);
        clearMapAndAdapter(listHeartArrow,heartArrowAdapter);

        // Re-marks position 0 for exactly the adapters that setSearchAdapterData marks at setup.
        // Cut, polish, symmetry and size stay empty, and a null adapter is skipped.
        if (colorAdapter != null) colorAdapter.MapSelect.put(0, true);
        if (fancyColorAdapter != null) fancyColorAdapter.MapSelect.put(0, true);
        if (intensityAdapter != null) intensityAdapter.MapSelect.put(0, true);
        if (overtoneAdapter != null) overtoneAdapter.MapSelect.put(0, true);
        if (clarityAdapter != null) clarityAdapter.MapSelect.put(0, true);
        if (fluorscenceAdapter != null) fluorscenceAdapter.MapSelect.put(0, true);
        if (colorShadeAdapter != null) colorShadeAdapter.MapSelect.put(0, true);
        if (labAdapter != null) labAdapter.MapSelect.put(0, true);
        if (blackInTableAdapter != null) blackInTableAdapter.MapSelect.put(0, true);
        if (blackInCrownAdapter != null) blackInCrownAdapter.MapSelect.put(0, true);
        if (whiteInTableAdapter != null) whiteInTableAdapter.MapSelect.put(0, true);
        if (whiteInCrownAdapter != null) whiteInCrownAdapter.MapSelect.put(0, true);
        if (milkyAdapter != null) milkyAdapter.MapSelect.put(0, true);
        if (tableAdapter != null) tableAdapter.MapSelect.put(0, true);
        if (crownAdapter != null) crownAdapter.MapSelect.put(0, true);
        if (pavilionAdapter != null) pavilionAdapter.MapSelect.put(0, true);
        if (eyeCleanAdapter != null) eyeCleanAdapter.MapSelect.put(0, true);
        if (heartArrowAdapter != null) heartArrowAdapter.MapSelect.put(0, true);

        // Empties the stone ID, all six carat fields and every range field. setText also runs the
        // TextWatcher filters attached in editText_Validation.
        edtStoneID.setText("");

        // Carat From - To (normal)
        edtSizeFrom.setText("");
        edtSizeTo.setText("");

        // Carat From - To (Diynamic)
        edtSizeFrom1.setText("");
        edtSizeTo1.setText("");
        edtSizeFrom2.setText("");
        edtSizeTo2.setText("");

        edtRapDisFrom.setText("");
        edtRapDisTo.setText("");

        edtPricePerCaratFrom.setText("");
        edtPricePerCaratTo.setText("");

        edtTDFrom.setText("");
        edtTDTo.setText("");

        edtTabFrom.setText("");
        edtTabTo.setText("");

        edtDiaMnFrom.setText("");
        edtDiaMnTo.setText("");

        edtPvAngFrom.setText("");
        edtPvAngTo.setText("");

        edtCrAngFrom.setText("");
        edtCrAngTo.setText("");

        edtGirdleFrom.setText("");
        edtGirdleTo.setText("");

        edtDiaMxFrom.setText("");
        edtDiaMxTo.setText("");

        edtRadioFrom.setText("");
        edtRadioTo.setText("");

        // Unchecks all four Ex boxes and restores their unchecked style directly, without going
        // through setEx_Vg_Selection. The cut, polish, symmetry, colour shade and milky marks were
        // already reset above.
        setExBtnBackground(chk3Ex, false);
        setExBtnBackground(chk2EX, false);
        setExBtnBackground(chk3VGPlus, false);
        setExBtnBackground(chkNoBGM, false);

        //color with fancy
        txtWhite.setTextColor(getActivity().getResources().getColor(R.color.THTWTHTWTHTW));
        txtFancy.setTextColor(getActivity().getResources().getColor(R.color.INSIXINSIXINSIX));
        listColor.setVisibility(View.VISIBLE);
        loutFancy.setVisibility(View.GONE);

    }

    /**
     * Clears the marks and gives the adapter a new empty Selected_Items list instead of clearing
     * the old one. A list that SetSearchParameter still refers to from the last search is
     * therefore not emptied in place. A null adapter is skipped.
     */
    private void clearMapAndAdapter(RecyclerView recyclerView, Diamond_Param_Adapter adapter){
        if(adapter !=null){
            adapter.MapSelect.clear();
            adapter.Selected_Items = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Attaches one filter per numeric field: the six carat fields use DecimalFilter_Disc, and
     * every other range field uses Decimalfilter_Size. Each filter gets its own field and the
     * activity. The stone ID field gets no filter. This runs once per view creation, so filters
     * are not stacked on the same field.
     */
    public void editText_Validation(){

        edtSizeFrom.addTextChangedListener(new DecimalFilter_Disc(edtSizeFrom,getActivity()));
        edtSizeTo.addTextChangedListener(new DecimalFilter_Disc(edtSizeTo,getActivity()));
        edtSizeFrom1.addTextChangedListener(new DecimalFilter_Disc(edtSizeFrom1,getActivity()));
        edtSizeTo1.addTextChangedListener(new DecimalFilter_Disc(edtSizeTo1,getActivity()));
        edtSizeFrom2.addTextChangedListener(new DecimalFilter_Disc(edtSizeFrom2,getActivity()));
        edtSizeTo2.addTextChangedListener(new DecimalFilter_Disc(edtSizeTo2,getActivity()));


        edtRapDisFrom.addTextChangedListener(new Decimalfilter_Size(edtRapDisFrom,getActivity()));
        edtRapDisTo.addTextChangedListener(new Decimalfilter_Size(edtRapDisTo,getActivity()));
        edtPricePerCaratFrom.addTextChangedListener(new Decimalfilter_Size(edtPricePerCaratFrom,getActivity()));
        edtPricePerCaratTo.addTextChangedListener(new Decimalfilter_Size(edtPricePerCaratTo,getActivity()));

        edtTDFrom.addTextChangedListener(new Decimalfilter_Size(edtTDFrom,getActivity()));
        edtTDTo.addTextChangedListener(new Decimalfilter_Size(edtTDTo,getActivity()));

        edtTabFrom.addTextChangedListener(new Decimalfilter_Size(edtTabFrom,getActivity()));
        edtTabTo.addTextChangedListener(new Decimalfilter_Size(edtTabTo,getActivity()));

        edtDiaMnFrom.addTextChangedListener(new Decimalfilter_Size(edtDiaMnFrom,getActivity()));
        edtDiaMnTo.addTextChangedListener(new Decimalfilter_Size(edtDiaMnTo,getActivity()));

        edtPvAngFrom.addTextChangedListener(new Decimalfilter_Size(edtPvAngFrom,getActivity()));
        edtPvAngTo.addTextChangedListener(new Decimalfilter_Size(edtPvAngTo,getActivity()));

        edtCrAngFrom.addTextChangedListener(new Decimalfilter_Size(edtCrAngFrom,getActivity()));
        edtCrAngTo.addTextChangedListener(new Decimalfilter_Size(edtCrAngTo,getActivity()));

        edtGirdleFrom.addTextChangedListener(new Decimalfilter_Size(edtGirdleFrom,getActivity()));
        edtGirdleTo.addTextChangedListener(new Decimalfilter_Size(edtGirdleTo,getActivity()));

        edtDiaMxFrom.addTextChangedListener(new Decimalfilter_Size(edtDiaMxFrom,getActivity()));
        edtDiaMxTo.addTextChangedListener(new Decimalfilter_Size(edtDiaMxTo,getActivity()));

        edtRadioFrom.addTextChangedListener(new Decimalfilter_Size(edtRadioFrom,getActivity()));
        edtRadioTo.addTextChangedListener(new Decimalfilter_Size(edtRadioTo,getActivity()));

    }

    /*------------------------- Searching Stone parameter when clicked on Search button ---------------- */
    private void SearchStoneParameter() {
        // Copies the whole form into the static fields of SetSearchParameter after clearing them.
        // Adapter lists are assigned by reference, so SetSearchParameter and the adapter share one
        // list object. Any exception is caught and printed, leaving the fields filled only up to
        // the failing step.
        try {


            SetSearchParameter.ClearParameters();

            size_model = new Size_Model();

            //Shape List
            if(shapeAdapter != null && shapeAdapter.Selected_Items !=null && !shapeAdapter.Selected_Items.isEmpty() && !shapeAdapter.Selected_Items.equals("null") ){
               // Shape falls back to the single entry "All" when the adapter is missing or its
               // Selected_Items is null or empty. The fallback appends to ShapeList as
               // ClearParameters left it.
               SetSearchParameter.ShapeList = shapeAdapter.Selected_Items;
            }else{
               SetSearchParameter.ShapeList.add("All");
            }

            // Keyword
            SetSearchParameter.Keyword = edtStoneID.getText().toString().trim();

            // Size From - To
             size_model = new Size_Model();
             // All three size pairs are added on every search, whether their rows are visible or
             // not. SizeList therefore has three entries in row order, and empty fields give empty
             // strings after trim.
             size_model.setFrom_Size(edtSizeFrom.getText().toString().trim());
             size_model.setTo_Size(edtSizeTo.getText().toString().trim());
             SetSearchParameter.SizeList.add(size_model);

              size_model = new Size_Model();
              size_model.setFrom_Size(edtSizeFrom1.getText().toString().trim());
              size_model.setTo_Size(edtSizeTo1.getText().toString().trim());
              SetSearchParameter.SizeList.add(size_model);

               size_model = new Size_Model();
               size_model.setFrom_Size(edtSizeFrom2.getText().toString().trim());
               size_model.setTo_Size(edtSizeTo2.getText().toString().trim());
               SetSearchParameter.SizeList.add(size_model);

            // Carat Group
            if (sizeAdapter != null) SetSearchParameter.CaratList = sizeAdapter.Size_Selected_Items;

            //Color
            if (colorAdapter != null) SetSearchParameter.ColorList = colorAdapter.Selected_Items;

            // Fancy Color
            if(fancyColorAdapter != null && fancyColorAdapter.Selected_Items !=null && !fancyColorAdapter.Selected_Items.isEmpty() && !fancyColorAdapter.Selected_Items.equals("null") ){
                // Fancy colour, intensity and overtone use the same "All" fallback as shape. The
                // white colour list above and the clarity, fluorescence, colour shade and lab
                // lists below are passed as they are, even when empty.
                SetSearchParameter.FancyList = fancyColorAdapter.Selected_Items;
            }else{
                SetSearchParameter.FancyList.add("All");
            }

            // Intensity
            if(intensityAdapter != null && intensityAdapter.Selected_Items !=null && !intensityAdapter.Selected_Items.isEmpty() && !intensityAdapter.Selected_Items.equals("null") ){
                SetSearchParameter.IntensityList = intensityAdapter.Selected_Items;
            }else{
                SetSearchParameter.IntensityList.add("All");
            }

            // Overtone
            if(overtoneAdapter != null && overtoneAdapter.Selected_Items !=null && !overtoneAdapter.Selected_Items.isEmpty() && !overtoneAdapter.Selected_Items.equals("null") ){
                SetSearchParameter.OvertoneList =  overtoneAdapter.Selected_Items;
            }else{
                SetSearchParameter.OvertoneList.add("All");
            }


            // Clarity
            if (clarityAdapter != null) SetSearchParameter.ClarityList = clarityAdapter.Selected_Items;

            // Flu
            if (fluorscenceAdapter != null) SetSearchParameter.FlourList = fluorscenceAdapter.Selected_Items;

            // ColorShade
            if (colorShadeAdapter != null) SetSearchParameter.ColorShadeList = colorShadeAdapter.Selected_Items;

            // Lab
            if (labAdapter != null) SetSearchParameter.LabList = labAdapter.Selected_Items;

            size_model = new Size_Model();
            // Rap discount and price per carat each become a single from/to pair in their own
            // list.
            size_model.setFrom_Size(edtRapDisFrom.getText().toString().trim());
            size_model.setTo_Size(edtRapDisTo.getText().toString().trim());
            SetSearchParameter.RapDiscount.add(size_model);

            size_model = new Size_Model();
            size_model.setFrom_Size(edtPricePerCaratFrom.getText().toString().trim());
            size_model.setTo_Size(edtPricePerCaratTo.getText().toString().trim());
            SetSearchParameter.PricePerCarat.add(size_model);

            // EX
            if (chk3Ex.isChecked()) {
                // Only one Ex value is sent, in this priority: 3Ex over 2Ex over 3VG+.
                // setEx_Vg_Selection normally leaves at most one of them checked, and with none
                // checked an empty string is sent.
                SetSearchParameter.EXITEM = "is3Ex";
            } else if (chk2EX.isChecked()) {
                SetSearchParameter.EXITEM = "is2Ex";
            } else if (chk3VGPlus.isChecked()) {
                SetSearchParameter.EXITEM = "is3Vg+";
            } else {
                SetSearchParameter.EXITEM = "";
            }

            // No-BGM is sent in its own field, so it can combine with any Ex value.
            if (chkNoBGM.isChecked()) {
                SetSearchParameter.isNOBGM = "isNOBGM";
            } else {
                SetSearchParameter.isNOBGM = "";
            }

            //CaT
            if (cutAdapter != null) SetSearchParameter.CatList = cutAdapter.Selected_Items;

            // Polish
            if (polishAdapter != null) SetSearchParameter.PolishList = polishAdapter.Selected_Items;

            // Symmetry
            if (symmetryAdapter != null) SetSearchParameter.SymmetryList = symmetryAdapter.Selected_Items;

            // BLACK In Table
            if (blackInTableAdapter != null) SetSearchParameter.BlackInTableList = blackInTableAdapter.Selected_Items;

            // BLACK In Crown
            if (blackInCrownAdapter != null) SetSearchParameter.BlackInCrownList = blackInCrownAdapter.Selected_Items;

            // WHITE In Table
            if (whiteInTableAdapter != null) SetSearchParameter.WhiteInTableList = whiteInTableAdapter.Selected_Items;

            // WHITE In Crown
            if (whiteInCrownAdapter != null) SetSearchParameter.WhiteInCrownList = whiteInCrownAdapter.Selected_Items;

            // Milky
            if (milkyAdapter != null) SetSearchParameter.MilkyList = milkyAdapter.Selected_Items;


            // Table, Depth, DiaMn, PvAng, CrAng, Girdle, DiaMx, Ratio

            //TD
            size_model = new Size_Model();
            // Each advanced range adds exactly one pair, even when the advanced form is hidden or
            // its fields are empty.
            size_model.setFrom_Size(edtTDFrom.getText().toString().trim());
            size_model.setTo_Size(edtTDTo.getText().toString().trim());
            SetSearchParameter.TDList.add(size_model);

            //Tab
            size_model = new Size_Model();
            size_model.setFrom_Size(edtTabFrom.getText().toString().trim());
            size_model.setTo_Size(edtTabTo.getText().toString().trim());
            SetSearchParameter.TABList.add(size_model);

            //DiaMn
            size_model = new Size_Model();
            size_model.setFrom_Size(edtDiaMnFrom.getText().toString().trim());
            size_model.setTo_Size(edtDiaMnTo.getText().toString().trim());
            SetSearchParameter.DIA_MNList.add(size_model);

            //PvAng
             size_model = new Size_Model();
             size_model.setFrom_Size(edtPvAngFrom.getText().toString().trim());
             size_model.setTo_Size(edtPvAngTo.getText().toString().trim());
             SetSearchParameter.PV_ANGList.add(size_model);

            //CrAng
            size_model = new Size_Model();
            size_model.setFrom_Size(edtCrAngFrom.getText().toString().trim());
            size_model.setTo_Size(edtCrAngTo.getText().toString().trim());
            SetSearchParameter.CR_ANGList.add(size_model);

            //Girdle
            size_model = new Size_Model();
            size_model.setFrom_Size(edtGirdleFrom.getText().toString().trim());
            size_model.setTo_Size(edtGirdleTo.getText().toString().trim());
            SetSearchParameter.GIRDLEList.add(size_model);

            //DiaMx
            size_model = new Size_Model();
            size_model.setFrom_Size(edtDiaMxFrom.getText().toString().trim());
            size_model.setTo_Size(edtDiaMxTo.getText().toString().trim());
            SetSearchParameter.DIA_MXList.add(size_model);

            //Ratio
            size_model = new Size_Model();
            size_model.setFrom_Size(edtRadioFrom.getText().toString().trim());
            size_model.setTo_Size(edtRadioTo.getText().toString().trim());
            SetSearchParameter.RatioList.add(size_model);

            // The open table, crown, pavilion, eye clean and heart-arrow lists use the "All"
            // fallback like shape.
            if(tableAdapter != null && tableAdapter.Selected_Items !=null && !tableAdapter.Selected_Items.isEmpty() && !tableAdapter.Selected_Items.equals("null") ){
                SetSearchParameter.OpenTableList = tableAdapter.Selected_Items;
            }else{
                SetSearchParameter.OpenTableList.add("All");
            }

            if(crownAdapter != null && crownAdapter.Selected_Items !=null && !crownAdapter.Selected_Items.isEmpty() && !crownAdapter.Selected_Items.equals("null") ){
                SetSearchParameter.OpenCrownList = crownAdapter.Selected_Items;
            }else{
                SetSearchParameter.OpenCrownList.add("All");
            }


            if(pavilionAdapter != null && pavilionAdapter.Selected_Items !=null && !pavilionAdapter.Selected_Items.isEmpty() && !pavilionAdapter.Selected_Items.equals("null") ){
                SetSearchParameter.OpenPavilionList = pavilionAdapter.Selected_Items;
            }else{
                SetSearchParameter.OpenPavilionList.add("All");
            }


            if(eyeCleanAdapter != null && eyeCleanAdapter.Selected_Items !=null && !eyeCleanAdapter.Selected_Items.isEmpty() && !eyeCleanAdapter.Selected_Items.equals("null") ){
                SetSearchParameter.EyeCleanList = eyeCleanAdapter.Selected_Items;
            }else{
                SetSearchParameter.EyeCleanList.add("All");
            }


            if(heartArrowAdapter != null && heartArrowAdapter.Selected_Items !=null && !heartArrowAdapter.Selected_Items.isEmpty() && !heartArrowAdapter.Selected_Items.equals("null") ){
                SetSearchParameter.HAList = heartArrowAdapter.Selected_Items;
            }else{
                SetSearchParameter.HAList.add("All");
            }

            // This form always sends Pair as "0"; no control here changes it.
            SetSearchParameter.Pair = "0";


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies an Ex/VG preset to one adapter. When selecting, it clears the adapter's marks and
     * marks each comma-separated value in submitParamValue at the first position in list with an
     * equal Para_Value; values with no match are skipped. Example: "EX,VG" over values [EX, VG,
     * GD] marks 0 and 1. When deselecting, it clears the marks and re-marks colour shade position
     * 0 if the value contains YELLOW. A null adapter is ignored.
     */
    private void setExVGSelected(List<Parameter_Model> list, Diamond_Param_Adapter adapter, String submitParamValue, boolean isExSelected) {
        if (adapter != null) {
            if (isExSelected) {
                adapter.MapSelect.clear();

                // Matching is exact and case-sensitive through String.equals. Split values are not
                // trimmed, so a space after a comma would stop that value matching.
                List<String> selectedItemValue = Arrays.asList(submitParamValue.split(","));
                for (int i = 0; i < selectedItemValue.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getPara_Value().equals(selectedItemValue.get(i))) {
                            adapter.MapSelect.put(j, true);
                            // break keeps only the first matching position for each value, so an
                            // entry repeated in list is marked once.
                            break;
                        }
                    }
                }
            } else {
                adapter.MapSelect.clear();

                // The NOBGM preset "WH,YELLOW,NV" contains YELLOW, so unchecking No-BGM puts the
                // colour shade mark back on position 0, its starting state. When adapter is
                // colorShadeAdapter itself, the clear above runs first and this mark survives it.
                if (submitParamValue.contains("YELLOW")) {
                    if (colorShadeAdapter != null) {
                        colorShadeAdapter.MapSelect.put(0, true);
                        colorShadeAdapter.notifyDataSetChanged();
                    }
                }
            }
            // One notify after either branch redraws the adapter whose marks changed.
            adapter.notifyDataSetChanged();
        }
    }

    /*----------------------------- set Ex VG Selection on Search layout when user select any ex check box ----------------- */
    private void setEx_Vg_Selection(Glorious_Enum.Ex_Type ex_type, boolean EX_Selected) {
        // Presets per box: 3Ex marks the first cut value in cut, polish and symmetry, and 2Ex does
        // the same for cut and polish while clearing symmetry. 3VG+ marks EX and VG in all three.
        // No-BGM marks WH, YELLOW and NV in colour shade and the second milky entry's value in
        // milky. The first three uncheck each other; No-BGM does not. Unchecking a box clears the
        // lists it touches.
        switch (ex_type) {
            case THREEEX:
                setExBtnBackground(chk2EX, false);
                setExBtnBackground(chk3VGPlus, false);
                setExBtnBackground(chk3Ex, EX_Selected);
                // GlobalApp.arr_Cut_List.get(0) needs a non-empty cut list, or it throws
                // IndexOutOfBoundsException. The same cut value is the target for polish and
                // symmetry, matched against their own lists.
                setExVGSelected(GlobalApp.arr_Cut_List, cutAdapter, GlobalApp.arr_Cut_List.get(0).getPara_Value(), EX_Selected);
                setExVGSelected(GlobalApp.arr_Polish_List, polishAdapter, GlobalApp.arr_Cut_List.get(0).getPara_Value(), EX_Selected);
                setExVGSelected(GlobalApp.arr_Symmetry_List, symmetryAdapter, GlobalApp.arr_Cut_List.get(0).getPara_Value(), EX_Selected);
                break;

            case TWOEX:
                setExBtnBackground(chk3Ex, false);
                setExBtnBackground(chk3VGPlus, false);
                setExBtnBackground(chk2EX, EX_Selected);
                setExVGSelected(GlobalApp.arr_Cut_List, cutAdapter, GlobalApp.arr_Cut_List.get(0).getPara_Value(), EX_Selected);
                setExVGSelected(GlobalApp.arr_Polish_List, polishAdapter, GlobalApp.arr_Cut_List.get(0).getPara_Value(), EX_Selected);
                // Symmetry is cleared whether 2Ex is being checked or unchecked, since false is
                // always passed.
                setExVGSelected(GlobalApp.arr_Symmetry_List, symmetryAdapter, "", false);
                break;

            case THREEVGPLUS:
                setExBtnBackground(chk2EX, false);
                setExBtnBackground(chk3Ex, false);
                setExBtnBackground(chk3VGPlus, EX_Selected);
                // With 3VG+ unchecked, all three lists are cleared without re-marking any
                // position.
                setExVGSelected(GlobalApp.arr_Cut_List, cutAdapter, "EX,VG", EX_Selected);
                setExVGSelected(GlobalApp.arr_Polish_List, polishAdapter, "EX,VG", EX_Selected);
                setExVGSelected(GlobalApp.arr_Symmetry_List, symmetryAdapter, "EX,VG", EX_Selected);
                break;

            case NOBGM:
                setExBtnBackground(chkNoBGM, EX_Selected);
                setExVGSelected(GlobalApp.arr_Color_Shade_List, colorShadeAdapter, "WH,YELLOW,NV", EX_Selected);
                // get(1) requires at least two milky entries; the value at index 1 is the one
                // marked.
                setExVGSelected(GlobalApp.arr_Milky_List, milkyAdapter, GlobalApp.arr_Milky_List.get(1).getPara_Value(), EX_Selected);
                break;

            default:
                break;
        }

    }

    //Ex selection view
    private void setExBtnBackground(CheckBox chk_button, boolean isChecked) {
        // Sets the box's checked state and its look together. A checked box gets white text, the
        // bg_edt_login background and then the ViewCorner call with colorPrimary and 2dp. An
        // unchecked box gets the THTWTHTWTHTW text colour and the bg_radius_2_lg_white background.
        // Calling setChecked from code does not fire the OnClickListener, so this never re-enters
        // setEx_Vg_Selection.
        chk_button.setChecked(isChecked);
        if (isChecked) {
            chk_button.setChecked(true);
            chk_button.setTextColor(getResources().getColor(R.color.White));
            chk_button.setBackgroundResource(R.drawable.bg_edt_login);
            new ViewCorner().setCorner(chk_button, getActivity().getResources().getColor(R.color.colorPrimary),
                    getActivity().getResources().getDimension(R.dimen.DP_2dp), ViewCorner.CornerTypeEnum.C_ALL);

        } else {
            chk_button.setChecked(false);
            chk_button.setTextColor(getResources().getColor(R.color.THTWTHTWTHTW));
            chk_button.setBackgroundResource(R.drawable.bg_radius_2_lg_white);
        }
    }
}
