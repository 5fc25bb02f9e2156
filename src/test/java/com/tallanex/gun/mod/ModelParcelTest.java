/*
 * Writes an AddonDataModel with a two-entry guide into an Android Parcel under Robolectric, reads
 * it back through its CREATOR, and checks that every field survives, including each
 * DescriptionModel in the guide and a null image name.
 */
package com.tallanex.gun.mod;

import android.os.Parcel;

import com.tallanex.gun.mod.model.AddonDataModel;
import com.tallanex.gun.mod.model.DescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    @Test
    public void addonKeepsEveryFieldThroughAParcel() {
        ArrayList<DescriptionModel> guide = new ArrayList<>();
        guide.add(new DescriptionModel("Step one", "guide_gun_pack"));
        // The null image name in this second entry checks that a null string survives the round
        // trip; the final assertNull depends on it.
        guide.add(new DescriptionModel("Step two", null));
        AddonDataModel addon = new AddonDataModel(7, "Gun Pack", "addon", 42, "tp", "bp", "main", guide);

        Parcel parcel = Parcel.obtain();
        addon.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would begin reading at
        // the end of the written data.
        parcel.setDataPosition(0);
        AddonDataModel copy = AddonDataModel.CREATOR.createFromParcel(parcel);

        assertEquals(7, copy.getId());
        assertEquals("Gun Pack", copy.getName());
        assertEquals("addon", copy.getType());
        assertEquals(42, copy.getLogo());
        assertEquals("tp", copy.getUrl_T_P());
        assertEquals("bp", copy.getUrl_B_P());
        assertEquals("main", copy.getMain_file());
        assertEquals(2, copy.getDes_List().size());
        assertEquals("Step one", copy.getDes_List().get(0).getDesc());
        assertEquals("guide_gun_pack", copy.getDes_List().get(0).getDesc_Image());
        assertEquals("Step two", copy.getDes_List().get(1).getDesc());
        assertNull(copy.getDes_List().get(1).getDesc_Image());
    }
}
