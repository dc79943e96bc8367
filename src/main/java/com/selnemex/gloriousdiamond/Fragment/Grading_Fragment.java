/*
 * Renders a read-only grading reference screen made of several small tables, each in its own
 * RecyclerView under a header TextView. onCreateView inflates the layout, puts a custom title view
 * into the host's support action bar, looks up the views and rounds the headers' top corners, then
 * calls setGradingAdapterData. For each table, setGradingAdapterData sets the shared GradingType
 * field, calls a builder that replaces one list field with a fresh list of Grading_Model rows
 * taken from string resources, and hands that list and type to a new Grading_Adapter. The order
 * matters: views must be looked up before any adapter is bound, and each adapter must be created
 * before the next builder call replaces the list field it was given.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Adapter.Grading_Adapter;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Model.Grading_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the framework android.app.Fragment but casts its host to AppCompatActivity for the action
 * bar, so it only works inside an AppCompatActivity that has a support action bar.
 */
public class Grading_Fragment extends Fragment {

    /**
     * Kept from onCreateView and also passed to initView as a parameter; it is the layout whose
     * views every lookup below searches.
     */
    private View rootView;
    /**
     * Header views for each table; this code only gives them rounded corners and never sets their
     * text, so their labels come from the layout.
     */
    private TextView txt_Carat, txt_Clarity, txt_Color, txt_Cut, txt_Polish, txt_Symmetry, txt_WIB, txt_BIB, txt_Open;
    private TextView txt_Flur, txt_CS, txt_Milky, txt_EyeClean, txt_HA,txt_Lab;
    /**
     * Shared key for the table being built: set just before each builder call, read by the
     * Cut/Polish/Symmetry and White/Black/Open builders to pick their rows, and passed on to the
     * adapter constructor.
     */
    private String GradingType;
    /**
     * One list view per table; Carat, Clarity and Color have header views in initView but no list
     * view here.
     */
    private RecyclerView list_Cut, list_Polish, list_Symmetry, list_WIB, list_BIB, list_Open;
    private RecyclerView list_Flur, list_CS, list_Milky, list_EyeClean, list_HA,list_Lab;

    // BEAN
    private List<Grading_Model> arr_Cut_Pol_Symm_Grading_List, arr_White_Black_Open_Grading_List;
    /**
     * Each list field is reassigned to a new ArrayList by its builder, so an adapter created
     * earlier keeps the list object it received.
     */
    private List<Grading_Model> arr_Flur_Grading_List, arr_CS_Grading_List, arr_Milky_Grading_List;
    private List<Grading_Model> arr_EyeClean_Grading_List, arr_HA_Grading_List,arr_Lab_Grading_List;

    // Adapter
    private Grading_Adapter cut_Grading_Adapter, polish_Grading_Adapter, symm_Grading_Adapter, white_Grading_Adapter,
            black_Grading_Adapter, open_Grading_Adapter;

    /**
     * One adapter per list view, stored in fields after binding; nothing else in this class reads
     * them again.
     */
    private Grading_Adapter flur_Grading_Adapter, cs_Grading_Adapter, milky_Grading_Adapter, eyeClean_Grading_Adapter,ha_Grading_Adapter,lab_Grading_Adapter;

    /**
     * #####	Called to have the fragment	instantiate its user interface view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragement_grading, container, false);

        // Runs first and needs getActivity() to be an AppCompatActivity; any other host makes the
        // cast throw a ClassCastException.
        ActionBar();
        // Must run before setGradingAdapterData, which calls setLayoutManager on the list fields
        // and would throw a NullPointerException while they are still null.
        initView(rootView);

        // Builds all twelve tables in one pass; every table is static and taken from resources, so
        // nothing changes after this call.
        setGradingAdapterData();
        return rootView;
    }

    /**
     * #####	Finding id of all view	#####
     */
    private void initView(View rootView) {

        // textView
        txt_Carat = rootView.findViewById(R.id.txt_Carat);
        // Each lookup returns null if the inflated layout lacks that id, and the styling and
        // binding steps below would then throw.
        txt_Clarity = rootView.findViewById(R.id.txt_Clarity);
        txt_Color = rootView.findViewById(R.id.txt_Color);
        txt_Cut = rootView.findViewById(R.id.txt_Cut);
        txt_Polish = rootView.findViewById(R.id.txt_Polish);
        txt_Symmetry = rootView.findViewById(R.id.txt_Symmetry);
        txt_WIB = rootView.findViewById(R.id.txt_WIB);
        txt_BIB = rootView.findViewById(R.id.txt_BIB);
        txt_Open = rootView.findViewById(R.id.txt_Open);

        // Headers for the fluorescence, color shade, milky, eye-clean, HA and lab tables, paired
        // one-to-one with the list views below.
        txt_Flur = rootView.findViewById(R.id.txt_Flur);
        txt_CS = rootView.findViewById(R.id.txt_CS);
        txt_Milky = rootView.findViewById(R.id.txt_Milky);
        txt_EyeClean = rootView.findViewById(R.id.txt_EyeClean);
        txt_HA = rootView.findViewById(R.id.txt_HA);
        txt_Lab= rootView.findViewById(R.id.txt_Lab);


        // Recycler_view
        list_Cut = rootView.findViewById(R.id.list_Cut);
        // These twelve ids must exist in fragement_grading, because setGradingAdapterData
        // dereferences every one of them.
        list_Polish = rootView.findViewById(R.id.list_Polish);
        list_Symmetry = rootView.findViewById(R.id.list_Symmetry);
        list_WIB = rootView.findViewById(R.id.list_WIB);
        list_BIB = rootView.findViewById(R.id.list_BIB);
        list_Open = rootView.findViewById(R.id.list_Open);
        list_Flur = rootView.findViewById(R.id.list_Flur);
        list_CS = rootView.findViewById(R.id.list_CS);
        list_Milky = rootView.findViewById(R.id.list_Milky);
        list_EyeClean = rootView.findViewById(R.id.list_EyeClean);
        list_HA = rootView.findViewById(R.id.list_HA);
        list_Lab= rootView.findViewById(R.id.list_Lab);

        // View
        new ViewCorner().setCorner(txt_Carat, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        // Each header gets a new ViewCorner with the same theme color and the DP_5dp dimension,
        // which getDimension returns in pixels for the current density, and only the top corners
        // are rounded (C_TOP).
        new ViewCorner().setCorner(txt_Clarity, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_Color, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);

        // The Cut, Polish and Symmetry headers sit over lists filled by the same builder with
        // different header rows.
        new ViewCorner().setCorner(txt_Cut, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_Polish, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_Symmetry, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);

        // The White, Black and Open headers sit over lists that share one builder and one
        // four-column header row.
        new ViewCorner().setCorner(txt_WIB, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_BIB, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_Open, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);

        // Fluorescence, color shade and milky headers use the same color, radius and corner type
        // as the others.
        new ViewCorner().setCorner(txt_Flur, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_CS, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_Milky, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);

        // The last three headers, eye-clean, HA and lab, finish the same styling pass; a new
        // header added to the layout needs its own call here.
        new ViewCorner().setCorner(txt_EyeClean, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_HA, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(txt_Lab, getResources().getColor(R.color.Theme_Color), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
    }

    /**
     * #####	ActionBar	#####
     */
    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);// enable

        // setDisplayShowCustomEnabled(true) on the line above is required; without it the support
        // action bar would not show the custom view set below.
        LayoutInflater li = LayoutInflater.from(getActivity());
        // Inflated with a null parent because it is handed to setCustomView rather than added to a
        // ViewGroup here; layout params on the layout's root are therefore not applied.
        View view = li.inflate(R.layout.actionbar, null);

        // The lookup searches the newly inflated action bar layout, not rootView, so the id must
        // exist in R.layout.actionbar.
        TextView txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        // The title comes from the Grading string resource, so it follows the device locale like
        // the table text.
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.Grading));// set Title
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view); // set custom_view
    }

    // ----------------------------------------- SetAdapterData START
    private void setGradingAdapterData() {

        // Cut_Polish_Symm_List
        {
            // CUT
            GradingType = "Cut";
            // The builder always adds a header row plus four grade rows, so the list holds five
            // entries here and the size check passes.
            Cut_Polish_Symm_List(GradingType);
            if (arr_Cut_Pol_Symm_Grading_List.size() != 0) {
                // Each RecyclerView gets its own LinearLayoutManager, because
                // RecyclerView.setLayoutManager throws if a manager is already attached to another
                // RecyclerView.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_Cut.setLayoutManager(linearLayoutManager);
                // The adapter must be created before the next builder call: the next call assigns
                // a new list to arr_Cut_Pol_Symm_Grading_List, and this adapter keeps the list it
                // got here, which holds the Cut rows.
                cut_Grading_Adapter = new Grading_Adapter(getActivity(), arr_Cut_Pol_Symm_Grading_List, GradingType);
                list_Cut.setAdapter(cut_Grading_Adapter);
            }

            // POLISH
            GradingType = "Polish";
            // Replaces the shared list field with a new list whose header reads Polish; the Cut
            // adapter above still points to its own earlier list.
            Cut_Polish_Symm_List(GradingType);
            if (arr_Cut_Pol_Symm_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_Polish.setLayoutManager(linearLayoutManager);
                polish_Grading_Adapter = new Grading_Adapter(getActivity(), arr_Cut_Pol_Symm_Grading_List, GradingType);
                list_Polish.setAdapter(polish_Grading_Adapter);
            }

            // SYMMETRY
            GradingType = "Symmetry";
            // "Symmetry" matches neither branch the builder tests by name and falls to its else
            // branch, which writes the Symmetry header.
            Cut_Polish_Symm_List(GradingType);
            if (arr_Cut_Pol_Symm_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_Symmetry.setLayoutManager(linearLayoutManager);
                symm_Grading_Adapter = new Grading_Adapter(getActivity(), arr_Cut_Pol_Symm_Grading_List, GradingType);
                list_Symmetry.setAdapter(symm_Grading_Adapter);
            }
        }

        // White_Black_Open_List
        {
            // WIB
            GradingType = "White";
            // For "White" the builder adds one header and eight rows, so the list has nine
            // entries.
            White_Black_Open_List(GradingType);
            if (arr_White_Black_Open_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_WIB.setLayoutManager(linearLayoutManager);
                white_Grading_Adapter = new Grading_Adapter(getActivity(), arr_White_Black_Open_Grading_List, GradingType);
                list_WIB.setAdapter(white_Grading_Adapter);
            }

            // BIB
            GradingType = "Black";
            // "Black" builds the same nine-entry shape with black inclusion codes, in a new list,
            // so the White adapter's rows stay unchanged.
            White_Black_Open_List(GradingType);
            if (arr_White_Black_Open_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_BIB.setLayoutManager(linearLayoutManager);
                black_Grading_Adapter = new Grading_Adapter(getActivity(), arr_White_Black_Open_Grading_List, GradingType);
                list_BIB.setAdapter(black_Grading_Adapter);
            }

            // OPEN
            GradingType = "Open";
            // "Open" is the last use of this shared field, so after this block
            // arr_White_Black_Open_Grading_List refers to the Open rows.
            White_Black_Open_List(GradingType);
            if (arr_White_Black_Open_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_Open.setLayoutManager(linearLayoutManager);
                open_Grading_Adapter = new Grading_Adapter(getActivity(), arr_White_Black_Open_Grading_List, GradingType);
                list_Open.setAdapter(open_Grading_Adapter);
            }
        }

        // Fluroescence_List, Color_Shade, Milky
        {
            // FLUR
            GradingType = "Flur";
            // The fluorescence builder takes no argument; GradingType is only passed on to the
            // adapter. The list has one header and five rows.
            Fluroescence_List();
            if (arr_Flur_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_Flur.setLayoutManager(linearLayoutManager);
                flur_Grading_Adapter = new Grading_Adapter(getActivity(), arr_Flur_Grading_List, GradingType);
                list_Flur.setAdapter(flur_Grading_Adapter);
            }

            // CS
            GradingType = "CS";
            // The color shade builder gives one header and five rows, six entries in all, with the
            // type "CS" passed to the adapter.
            Color_Shade();
            if (arr_CS_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_CS.setLayoutManager(linearLayoutManager);
                cs_Grading_Adapter = new Grading_Adapter(getActivity(), arr_CS_Grading_List, GradingType);
                list_CS.setAdapter(cs_Grading_Adapter);
            }

            // Milky
            GradingType = "Milky";
            // The milky builder likewise gives six entries: a three-column header and five grades.
            Milky();
            if (arr_Milky_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_Milky.setLayoutManager(linearLayoutManager);
                milky_Grading_Adapter = new Grading_Adapter(getActivity(), arr_Milky_Grading_List, GradingType);
                list_Milky.setAdapter(milky_Grading_Adapter);
            }
        }

        // EyeClean, HA, Lab_List
        {
            // EyeClean
            GradingType = "EyeClean";
            // The eye-clean builder gives one header and four rows, five entries.
            EyeClean();
            if (arr_EyeClean_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_EyeClean.setLayoutManager(linearLayoutManager);
                eyeClean_Grading_Adapter = new Grading_Adapter(getActivity(), arr_EyeClean_Grading_List, GradingType);
                list_EyeClean.setAdapter(eyeClean_Grading_Adapter);
            }

            // The HA table also has five entries, using the same percentage ranges as the
            // eye-clean table.
            GradingType = "HA";
            HA();
            if (arr_HA_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_HA.setLayoutManager(linearLayoutManager);
                ha_Grading_Adapter = new Grading_Adapter(getActivity(), arr_HA_Grading_List, GradingType);
                list_HA.setAdapter(ha_Grading_Adapter);
            }

            // The lab table is the smallest, with one header and three labs, four entries in all.
            GradingType = "Lab";
            Lab_List();
            if (arr_Lab_Grading_List.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                list_Lab.setLayoutManager(linearLayoutManager);
                lab_Grading_Adapter = new Grading_Adapter(getActivity(), arr_Lab_Grading_List, GradingType);
                list_Lab.setAdapter(lab_Grading_Adapter);
            }
        }
    }

    /**
     * Rebuilds arr_Cut_Pol_Symm_Grading_List for Cut, Polish or Symmetry. Only the header row
     * depends on value; the four grade rows are the same for all three.
     */
    private void Cut_Polish_Symm_List(String value) {

        // A new list on each call, instead of clearing the old one, keeps the adapter bound by the
        // previous call on its own rows.
        arr_Cut_Pol_Symm_Grading_List = new ArrayList<>();

        Grading_Model headerbean;
        // The header has "#" in the first column, the grade-type title in the second, Description
        // in the third and an empty fourth column. Any value other than "Cut" or "Polish" gets the
        // Symmetry title.
        if (value.equals("Cut")) {
            // Header SetData
            headerbean = new Grading_Model("#", getActivity().getResources().getString(R.string.CUTGrades), getActivity().getResources().getString(R.string.Description), "");
            arr_Cut_Pol_Symm_Grading_List.add(headerbean);
        } else if (value.equals("Polish")) {
            // Header SetData
            headerbean = new Grading_Model("#", getActivity().getResources().getString(R.string.Polish), getActivity().getResources().getString(R.string.Description), "");
            arr_Cut_Pol_Symm_Grading_List.add(headerbean);
        } else {
            // Header SetData
            headerbean = new Grading_Model("#", getActivity().getResources().getString(R.string.Symmetry), getActivity().getResources().getString(R.string.Description), "");
            arr_Cut_Pol_Symm_Grading_List.add(headerbean);
        }

        // 1st row data
        headerbean = new Grading_Model("1", getActivity().getResources().getString(R.string.EX), getActivity().getResources().getString(R.string.Excellent), "");
        arr_Cut_Pol_Symm_Grading_List.add(headerbean);

        // 2nd row data
        headerbean = new Grading_Model("2", getActivity().getResources().getString(R.string.VG), getActivity().getResources().getString(R.string.VeryGood), "");
        // The second row pairs the VG code with its VeryGood description, using the same column
        // layout as the first.
        arr_Cut_Pol_Symm_Grading_List.add(headerbean);

        // 3rd row data
        headerbean = new Grading_Model("3", getActivity().getResources().getString(R.string.G), getActivity().getResources().getString(R.string.Good), "");
        // The third row pairs the G code with Good; the grade code strings are shared with the HA
        // table further down.
        arr_Cut_Pol_Symm_Grading_List.add(headerbean);

        // 4th row data
        headerbean = new Grading_Model("4", getActivity().getResources().getString(R.string.F), getActivity().getResources().getString(R.string.Fair), "");
        // The fourth and last row pairs F with Fair, so each of the three lists ends at four
        // numbered grades.
        arr_Cut_Pol_Symm_Grading_List.add(headerbean);

    }

    /**
     * Rebuilds arr_White_Black_Open_Grading_List for "White", "Black" or "Open". It always adds
     * the four-column header (grade, inclusion type, location, size), so for any other value the
     * list holds only that header.
     */
    private void White_Black_Open_List(String value) {
        // A fresh list each call, so the White, Black and Open adapters never share row storage.
        arr_White_Black_Open_Grading_List = new ArrayList<>();

        Grading_Model headerbean;
        // Header SetData
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.Grade),
                getActivity().getResources().getString(R.string.IncType),
                getActivity().getResources().getString(R.string.Location),
                getActivity().getResources().getString(R.string.SizeDesc));
        arr_White_Black_Open_Grading_List.add(headerbean);

        // White rows follow a fixed pattern: a none row and a none-visible row with the literal
        // "---" as location, then levels 1 to 3, each as a Crown row followed by a Table row, with
        // sizes Minor, MediumGra and Major.
        if (value.equals("White")) {

            // 1st row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NWC0WTO), getActivity().getResources().getString(R.string.WhiteGra), "---", getActivity().getResources().getString(R.string.None));
            // The first row uses its own none code but the shared None size text; the second row
            // reuses NV, which the Black, Open, color shade, milky and HA tables also use.
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 2nd row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NV), getActivity().getResources().getString(R.string.WhiteGra), "---", getActivity().getResources().getString(R.string.NoneVisible));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 3rd row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.WC1), getActivity().getResources().getString(R.string.WhiteGra), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.Minor));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 4th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.WT1), getActivity().getResources().getString(R.string.WhiteGra), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.Minor));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 5th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.WC2), getActivity().getResources().getString(R.string.WhiteGra), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.MediumGra));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 6th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.WT2), getActivity().getResources().getString(R.string.WhiteGra), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.MediumGra));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 7th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.WC3), getActivity().getResources().getString(R.string.WhiteGra), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.Major));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 8th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.WT3), getActivity().getResources().getString(R.string.WhiteGra), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.Major));
            arr_White_Black_Open_Grading_List.add(headerbean);

        } else if (value.equals("Black")) {

            // 1st row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NBC0BT0), getActivity().getResources().getString(R.string.BlackGra), "---", getActivity().getResources().getString(R.string.None));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 2nd row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NV), getActivity().getResources().getString(R.string.BlackGra), "---", getActivity().getResources().getString(R.string.NoneVisible));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 3rd row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BC1), getActivity().getResources().getString(R.string.BlackGra), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.Minor));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 4th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BT1), getActivity().getResources().getString(R.string.BlackGra), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.Minor));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 5th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BC2), getActivity().getResources().getString(R.string.BlackGra), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.MediumGra));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 6th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BT2), getActivity().getResources().getString(R.string.BlackGra), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.MediumGra));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 7th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BC3), getActivity().getResources().getString(R.string.BlackGra), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.Major));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 8th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BT3), getActivity().getResources().getString(R.string.BlackGra), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.Major));
            arr_White_Black_Open_Grading_List.add(headerbean);

        } else if (value.equals("Open")) {

            // 1st row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NC00T00), getActivity().getResources().getString(R.string.Open), "---", getActivity().getResources().getString(R.string.None));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 2nd row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NV), getActivity().getResources().getString(R.string.Open), "---", getActivity().getResources().getString(R.string.NoneVisible));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 3rd row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.CO1), getActivity().getResources().getString(R.string.Open), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.Minor));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 4th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.TO1), getActivity().getResources().getString(R.string.Open), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.Minor));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 5th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.CO2), getActivity().getResources().getString(R.string.Open), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.MediumGra));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 6th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.TO2), getActivity().getResources().getString(R.string.Open), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.MediumGra));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 7th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.CO3), getActivity().getResources().getString(R.string.Open), getActivity().getResources().getString(R.string.Crown), getActivity().getResources().getString(R.string.Major));
            arr_White_Black_Open_Grading_List.add(headerbean);

            // 8th row data
            headerbean = new Grading_Model(getActivity().getResources().getString(R.string.TO3), getActivity().getResources().getString(R.string.Open), getActivity().getResources().getString(R.string.TableGra), getActivity().getResources().getString(R.string.Major));
            arr_White_Black_Open_Grading_List.add(headerbean);

        }
    }

    /**
     * Builds the fluorescence list as two visible columns, grade code and parameter text, with the
     * third and fourth columns left empty.
     */
    private void Fluroescence_List() {
        // The new list replaces the field each time this runs, with one header and five grades
        // from N to VST.
        arr_Flur_Grading_List = new ArrayList<>();

        Grading_Model headerbean;

        // Header SetData
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.FLGrades),
                getActivity().getResources().getString(R.string.Parameters), "", "");
        arr_Flur_Grading_List.add(headerbean);


        // 1st row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.N),
                getActivity().getResources().getString(R.string.NoneFluroescence), "", "");
        arr_Flur_Grading_List.add(headerbean);

        // 2nd row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.FNT),
                getActivity().getResources().getString(R.string.FaintFluroescence), "", "");
        arr_Flur_Grading_List.add(headerbean);

        // 3rd row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.MED),
                getActivity().getResources().getString(R.string.MediumFluroescence), "", "");
        arr_Flur_Grading_List.add(headerbean);

        // 4th row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.STG),
                getActivity().getResources().getString(R.string.StrongFluroescence), "", "");
        arr_Flur_Grading_List.add(headerbean);

        // 5th row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.VST),
                getActivity().getResources().getString(R.string.VeryStrongFluroescence), "", "");
        arr_Flur_Grading_List.add(headerbean);


    }

    /**
     * Builds the color shade table with three columns: grade, shade and description, with the
     * fourth left empty.
     */
    private void Color_Shade() {
        arr_CS_Grading_List = new ArrayList<>();

        Grading_Model headerbean;

        // Header SetData
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.Grade),
                getActivity().getResources().getString(R.string.Color_Shade),
                getActivity().getResources().getString(R.string.Description), "");
        // The header reuses the Grade and Description strings also used by other tables, with the
        // Color_Shade title in the middle.
        arr_CS_Grading_List.add(headerbean);

        // 1st row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.N),
                getActivity().getResources().getString(R.string.WHOFWHYL), "--", "");
        arr_CS_Grading_List.add(headerbean);

        // 2nd row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NV),
                getActivity().getResources().getString(R.string.BrownGrayPink),
                getActivity().getResources().getString(R.string.NoneVisible), "");
        // The next rows move from NV to BRN1, BRN2 and BRN3, pairing Brown with the Faint,
        // LightGra and Dark descriptions.
        arr_CS_Grading_List.add(headerbean);

        // 3rd row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BRN1),
                getActivity().getResources().getString(R.string.Brown),
                getActivity().getResources().getString(R.string.Faint), "");
        arr_CS_Grading_List.add(headerbean);

        // 4th row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BRN2),
                getActivity().getResources().getString(R.string.Brown),
                getActivity().getResources().getString(R.string.LightGra), "");
        arr_CS_Grading_List.add(headerbean);

        // 5th row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.BRN3),
                getActivity().getResources().getString(R.string.Brown),
                getActivity().getResources().getString(R.string.Dark), "");
        arr_CS_Grading_List.add(headerbean);

    }

    /**
     * Builds the milky table with three columns: grade, inclusion type and size description.
     */
    private void Milky() {
        arr_Milky_Grading_List = new ArrayList<>();

        Grading_Model headerbean;

        // Header SetData
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.Grade),
                getActivity().getResources().getString(R.string.IncType),
                getActivity().getResources().getString(R.string.SizeDesc), "");
        // Each of the five grade rows repeats MilkyGra as the inclusion type; only the code and
        // the size text change.
        arr_Milky_Grading_List.add(headerbean);

        // 1st row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NMO),
                getActivity().getResources().getString(R.string.MilkyGra),
                getActivity().getResources().getString(R.string.None), "");
        // The size text runs None, NoneVisible, Minor, MediumGra, Major, the same scale used by
        // the White, Black and Open tables.
        arr_Milky_Grading_List.add(headerbean);

        // 2nd row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NV),
                getActivity().getResources().getString(R.string.MilkyGra),
                getActivity().getResources().getString(R.string.NoneVisible), "");
        arr_Milky_Grading_List.add(headerbean);

        // 3rd row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.M1),
                getActivity().getResources().getString(R.string.MilkyGra),
                getActivity().getResources().getString(R.string.Minor), "");
        arr_Milky_Grading_List.add(headerbean);

        // 4th row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.M2),
                getActivity().getResources().getString(R.string.MilkyGra),
                getActivity().getResources().getString(R.string.MediumGra), "");
        arr_Milky_Grading_List.add(headerbean);

        // 5th row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.M3),
                getActivity().getResources().getString(R.string.MilkyGra),
                getActivity().getResources().getString(R.string.Major), "");
        arr_Milky_Grading_List.add(headerbean);

    }

    /**
     * Builds the eye-clean table: grade code, a percentage range and a description.
     */
    private void EyeClean() {
        arr_EyeClean_Grading_List = new ArrayList<>();

        Grading_Model headerbean;
        // Header SetData
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.Grade),
                "%",
                getActivity().getResources().getString(R.string.Description), "");
        arr_EyeClean_Grading_List.add(headerbean);

        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.EC1),
                "75%-100%",
                getActivity().getResources().getString(R.string.Sure), "");
        arr_EyeClean_Grading_List.add(headerbean);

        // EC2 and EC3 both use the MediumGra description and differ only in their percentage
        // range.
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.EC2),
                "50%-74%",
                getActivity().getResources().getString(R.string.MediumGra), "");
        arr_EyeClean_Grading_List.add(headerbean);

        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.EC3),
                "25%-49%",
                getActivity().getResources().getString(R.string.MediumGra), "");
        arr_EyeClean_Grading_List.add(headerbean);

        // The last row uses the V code with InclusionVisible for the lowest range.
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.V),
                "0%-25%",
                getActivity().getResources().getString(R.string.InclusionVisible), "");
        arr_EyeClean_Grading_List.add(headerbean);
    }

    /**
     * Builds the HA table with the same column layout and literal percentage ranges as the
     * eye-clean table.
     */
    private void HA() {
        arr_HA_Grading_List = new ArrayList<>();

        Grading_Model headerbean;
        // Header SetData
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.Grade),
                "%",
                getActivity().getResources().getString(R.string.Description), "");
        arr_HA_Grading_List.add(headerbean);

        // Grades reuse strings from other tables: EX and VG from the cut rows, NV and N from the
        // none rows, with HA-specific descriptions only for EX and VG.
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.EX),
                "75%-100%",
                getActivity().getResources().getString(R.string.EXHA), "");
        arr_HA_Grading_List.add(headerbean);

        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.VG),
                "50%-74%",
                getActivity().getResources().getString(R.string.VGHA), "");
        arr_HA_Grading_List.add(headerbean);

        // The last two rows use NoneVisible and None as descriptions, as the none rows in the
        // other tables do.
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.NV),
                "25%-49%",
                getActivity().getResources().getString(R.string.NoneVisible), "");
        arr_HA_Grading_List.add(headerbean);

        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.N),
                "0%-25%",
                getActivity().getResources().getString(R.string.None), "");
        arr_HA_Grading_List.add(headerbean);

    }

    /**
     * Builds the lab table as two visible columns, lab code and full lab name, with three labs
     * under the header.
     */
    private void Lab_List() {
        arr_Lab_Grading_List = new ArrayList<>();

        Grading_Model headerbean;

        // Header SetData
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.Grade),
                getActivity().getResources().getString(R.string.Description), "", "");
        arr_Lab_Grading_List.add(headerbean);

        // 1st row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.GIA),
                getActivity().getResources().getString(R.string.GemologicalInstituteAmerica), "", "");
        // Rows follow the header's order: code first, then the matching full name string, for GIA,
        // IGI and HRD.
        arr_Lab_Grading_List.add(headerbean);

        // 2nd row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.IGI),
                getActivity().getResources().getString(R.string.InternationalGemologicalInstitute), "", "");
        arr_Lab_Grading_List.add(headerbean);

        // 3rd row data
        headerbean = new Grading_Model(getActivity().getResources().getString(R.string.HRD),
                getActivity().getResources().getString(R.string.HogeRaadvoorDiamant), "", "");
        arr_Lab_Grading_List.add(headerbean);


    }
    // ----------------------------------------- SetAdapterData END


}
