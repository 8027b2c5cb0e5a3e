package com.welvifen.bccfacelib;

/**
 * The face-capture library's resources, which live in the app's res (values/bccfacelib.xml and
 * the activity layouts): each id is the app's.
 */
public final class R {
    private R() {}

    public static final class string {
        public static final int lib_no_face = br.gov.sp.detran.consultas.R.string.lib_no_face;
        public static final int lib_face_found = br.gov.sp.detran.consultas.R.string.lib_face_found;
        public static final int lib_center_face_in_photo = br.gov.sp.detran.consultas.R.string.lib_center_face_in_photo;
        public static final int lib_move_face_away_from_camera = br.gov.sp.detran.consultas.R.string.lib_move_face_away_from_camera;
        public static final int lib_move_face_closer_to_camera = br.gov.sp.detran.consultas.R.string.lib_move_face_closer_to_camera;
        public static final int lib_smile_for_a_second = br.gov.sp.detran.consultas.R.string.lib_smile_for_a_second;
        public static final int lib_open_eyes = br.gov.sp.detran.consultas.R.string.lib_open_eyes;
        public static final int lib_rotate_left = br.gov.sp.detran.consultas.R.string.lib_rotate_left;
        public static final int lib_rotate_right = br.gov.sp.detran.consultas.R.string.lib_rotate_right;
        public static final int lib_passed = br.gov.sp.detran.consultas.R.string.lib_passed;
        public static final int lib_photo_taken_with_success = br.gov.sp.detran.consultas.R.string.lib_photo_taken_with_success;
        public static final int lib_remain_in_position = br.gov.sp.detran.consultas.R.string.lib_remain_in_position;
        public static final int lib_look_straight = br.gov.sp.detran.consultas.R.string.lib_look_straight;
        public static final int lib_dont_smile = br.gov.sp.detran.consultas.R.string.lib_dont_smile;
        public static final int processing_photo = br.gov.sp.detran.consultas.R.string.processing_photo;
        public static final int lang = br.gov.sp.detran.consultas.R.string.lang;
        public static final int country = br.gov.sp.detran.consultas.R.string.country;
    }

    public static final class color {
        public static final int lib_faceUndetectedMaskBlue = br.gov.sp.detran.consultas.R.color.lib_faceUndetectedMaskBlue;
        public static final int lib_semitransparent = br.gov.sp.detran.consultas.R.color.lib_semitransparent;
    }

    public static final class styleable {
        public static final int[] MaskView = br.gov.sp.detran.consultas.R.styleable.MaskView;
        public static final int MaskView_shape = br.gov.sp.detran.consultas.R.styleable.MaskView_shape;
        public static final int MaskView_shapeWidth = br.gov.sp.detran.consultas.R.styleable.MaskView_shapeWidth;
        public static final int MaskView_shapeHeight = br.gov.sp.detran.consultas.R.styleable.MaskView_shapeHeight;
        public static final int MaskView_shapeXOffset = br.gov.sp.detran.consultas.R.styleable.MaskView_shapeXOffset;
        public static final int MaskView_shapeYOffset = br.gov.sp.detran.consultas.R.styleable.MaskView_shapeYOffset;
        public static final int MaskView_borderSize = br.gov.sp.detran.consultas.R.styleable.MaskView_borderSize;
        public static final int MaskView_borderColor = br.gov.sp.detran.consultas.R.styleable.MaskView_borderColor;
        public static final int[] FaceDetectedMaskView = br.gov.sp.detran.consultas.R.styleable.FaceDetectedMaskView;
        public static final int FaceDetectedMaskView_bgTint = br.gov.sp.detran.consultas.R.styleable.FaceDetectedMaskView_bgTint;
    }

    public static final class layout {
        public static final int activity_instruction = br.gov.sp.detran.consultas.R.layout.activity_instruction;
        public static final int activity_review = br.gov.sp.detran.consultas.R.layout.activity_review;
    }

    public static final class id {
        public static final int menuLeftIcon = br.gov.sp.detran.consultas.R.id.menuLeftIcon;
        public static final int startFaceCapturingButton = br.gov.sp.detran.consultas.R.id.startFaceCapturingButton;
        public static final int photoView = br.gov.sp.detran.consultas.R.id.photoView;
        public static final int approveButton = br.gov.sp.detran.consultas.R.id.approveButton;
        public static final int denyButton = br.gov.sp.detran.consultas.R.id.denyButton;
    }
}
