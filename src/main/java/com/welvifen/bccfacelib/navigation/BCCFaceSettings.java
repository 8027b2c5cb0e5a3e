/*
 * Holds face-capture settings as public fields and turns the string names in livenessConfigList
 * into liveness checks or enum values. configLiveness appends one factory-built check per
 * recognized name to the private list that getLivenessList exposes. getLivenessTypes maps the same
 * names to a new enum list on each call. In both methods, names that match no case are skipped and
 * the config order is kept. configLiveness never clears livenessList, so each extra call appends
 * duplicates.
 */
package com.welvifen.bccfacelib.navigation;

import com.welvifen.bccfacelib.liveness.livenesschecks.AbstractLivenessCheck;
import com.welvifen.bccfacelib.liveness.livenesschecks.AbstractLivenessCheckFactory;

import java.util.ArrayList;
import java.util.List;

public class BCCFaceSettings {

    /**
     * Defines whether or not the photo review screen appears at the end of face detection
     */
    public boolean showPhotoReview = false;
    public boolean takePictureATheEnd;

    public Long stopVerifyEyesOpenTimeout = 20L;

    public boolean useICAO = false;

    /**
     * Static, so this value is shared by every settings instance.
     */
    public static Float smilingProbabilityThreshold = 0.8f;
    public static Float RotateAngle = 20.0f;

    public ArrayList<String> livenessConfigList = new ArrayList<>();

    private ArrayList<AbstractLivenessCheck> livenessList = new ArrayList<>();

    /**
     * Returns the field itself, so a caller's changes to it affect this object's list.
     */
    public ArrayList<AbstractLivenessCheck> getLivenessList(){
        return livenessList;
    }

    /**
     * For a config list of SMILE, FOO, ROTATION_LEFT, this appends two checks: SMILE then
     * ROTATION_LEFT.
     */
    public void configLiveness(){

        // A switch on a String matches exact, case-sensitive text.
        for (String liveness : livenessConfigList)
            switch (liveness){
                case "SMILE":
                    livenessList.add(AbstractLivenessCheckFactory.INSTANCE.create(LivenessTypes.SMILE));
                    break;
                case "ROTATION_LEFT":
                    livenessList.add(AbstractLivenessCheckFactory.INSTANCE.create(LivenessTypes.ROTATION_LEFT));
                    break;
                case "ROTATION_RIGHT":
                    livenessList.add(AbstractLivenessCheckFactory.INSTANCE.create(LivenessTypes.ROTATION_RIGHT));
                    break;
                case "ROTATION_RANDOM":
                    livenessList.add(AbstractLivenessCheckFactory.INSTANCE.create(LivenessTypes.ROTATION_RANDOM));
                    break;
            }

    }


    /**
     * Reads livenessConfigList only and leaves livenessList unchanged.
     */
    public List<LivenessTypes> getLivenessTypes(){

        List<LivenessTypes> livenessTypes = new ArrayList<>();

        for (String liveness : livenessConfigList)
            switch (liveness){
                case "SMILE":
                    livenessTypes.add(LivenessTypes.SMILE);
                    break;
                case "ROTATION_LEFT":
                    livenessTypes.add(LivenessTypes.ROTATION_LEFT);
                    break;
                case "ROTATION_RIGHT":
                    livenessTypes.add(LivenessTypes.ROTATION_RIGHT);
                    break;
                case "ROTATION_RANDOM":
                    livenessTypes.add(LivenessTypes.ROTATION_RANDOM);
                    break;
            }

        return livenessTypes;
    }

}
