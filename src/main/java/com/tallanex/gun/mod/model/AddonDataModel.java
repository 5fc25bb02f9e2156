/*
 * Parcelable record of one addon: id, name, type, an int logo, two URL strings, a main file name
 * and a list of description entries. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them (id, name, type, logo, url_B_P, url_T_P, main_file, then the typed
 * list); changing one side without the other shifts every later field. CREATOR rebuilds instances
 * from that stream.
 */
package com.tallanex.gun.mod.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AddonDataModel implements Parcelable {
    private int id;
    private String name;
    private String type;
    private int logo;
    private String url_B_P;
    private String url_T_P;
    private String main_file;
    private ArrayList<DescriptionModel> des_List;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getUrl_B_P() {
        return url_B_P;
    }

    public void setUrl_B_P(String url_B_P) {
        this.url_B_P = url_B_P;
    }

    public String getUrl_T_P() {
        return url_T_P;
    }

    public void setUrl_T_P(String url_T_P) {
        this.url_T_P = url_T_P;
    }

    public ArrayList<DescriptionModel> getDes_List() {
        return des_List;
    }

    public void setDes_List(ArrayList<DescriptionModel> des_List) {
        this.des_List = des_List;
    }

    public String getMain_file() {
        return main_file;
    }

    public void setMain_file(String main_file) {
        this.main_file = main_file;
    }

    protected AddonDataModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        logo = in.readInt();
        url_B_P = in.readString();
        url_T_P = in.readString();
        main_file = in.readString();
        // The list is created first because readTypedList fills the list it is given, so des_List
        // is never null after unparceling, even if the sender's was.
        des_List = new ArrayList<>();
        in.readTypedList(des_List, DescriptionModel.CREATOR);
    }

    public static final Creator<AddonDataModel> CREATOR = new Creator<AddonDataModel>() {
        @Override
        public AddonDataModel createFromParcel(Parcel in) {
            return new AddonDataModel(in);
        }

        @Override
        public AddonDataModel[] newArray(int size) {
            return new AddonDataModel[size];
        }
    };

    /**
     * Returns the same id as getId.
     */
    public int getAddonId() {
        return id;
    }

    /**
     * The parameter order puts url_T_P before url_B_P, unlike the field and parcel order, so
     * callers must pass the texture URL fifth and the behavior URL sixth.
     */
    public AddonDataModel(int id, String name, String type, int logo,String  url_T_P, String url_B_P,String main_file, ArrayList<DescriptionModel> des_List) {
        this.id = id;
        this.url_T_P = url_T_P;
        this.name = name;
        this.type = type;
        this.logo = logo;
        this.url_B_P = url_B_P;
        this.main_file =main_file;
        this.des_List = des_List;
    }

    @Override
    public int describeContents() {
        // Zero, because only ints, strings and a typed list are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(logo);
        dest.writeString(url_B_P);
        dest.writeString(url_T_P);
        dest.writeString(main_file);
        // Written last to match the constructor, which reads the list after main_file using
        // DescriptionModel.CREATOR.
        dest.writeTypedList(des_List);

    }
}
