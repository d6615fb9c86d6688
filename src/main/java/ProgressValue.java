/**
 * Every progress getter asks archiveStore again on each call, and nothing is cached here. The
 * reported value can change between two calls, even between two different getters called back to
 * back.
 */
public class ProgressValue implements ProgressSource {

	/**
	 * groupName is set only by the constructor and is never reassigned in this class.
	 */
	String groupName;
	ArchiveStore archiveStore;

	@Override
	public int getProgress() {
		// A loaded group reports a flat 100 without asking for its percentage. Whatever
		// getGroupPercentByName would return for that group is never seen here.
		if (archiveStore.isGroupNameLoaded(groupName, 2139357581)) {
			return 100;
		} else {
			// This branch runs only while the group is not loaded, so the percentage is reported
			// as archiveStore gives it. No clamping or rounding is applied here.
			return archiveStore.getGroupPercentByName(groupName, (short)13132);
		}
	}

	/**
	 * The arguments come in the order store, then name, the reverse of the field declarations.
	 * Nothing is checked for null. A null archivestore makes every progress getter throw
	 * NullPointerException on its first call.
	 */
	ProgressValue(ArchiveStore archivestore, String string) {
		archiveStore = archivestore;
		groupName = string;
	}

	@Override
	public CacheHolderK getKind() {
		// The kind, tier, type and both category getters return DEFAULT whatever the group or its
		// load state.
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getCategory(int dummy) {
		// The int argument is not read, so every value gives the same result as getCategory().
		return CacheHolderK.DEFAULT;
	}

	@Override
	public int getProgress(byte dummy) {
		if (archiveStore.isGroupNameLoaded(groupName, -1037259080)) {
			return 100;
		} else {
			return archiveStore.getGroupPercentByName(groupName, (short)28694);
		}
	}

	@Override
	public CacheHolderK getTier() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getType() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public int getCompletion() {
		if (archiveStore.isGroupNameLoaded(groupName, 1582756190)) {
			return 100;
		} else {
			return archiveStore.getGroupPercentByName(groupName, (short)14567);
		}
	}

	@Override
	public int getCompletionRate() {
		if (archiveStore.isGroupNameLoaded(groupName, 1439759141)) {
			return 100;
		} else {
			return archiveStore.getGroupPercentByName(groupName, (short)21745);
		}
	}

	@Override
	public CacheHolderK getCategory() {
		return CacheHolderK.DEFAULT;
	}

	/**
	 * The int argument is not read.
	 */
	public static ContentType[] getAllOptions(int dummy) {
		// A new array is built on every call, so a caller may reorder or overwrite its copy
		// without affecting later calls. The order is the order listed here, not the order of the
		// numeric suffixes. Callers that index into the result depend on this exact sequence.
		return new ContentType[] { ContentType.aClass240_3887, ContentType.aClass240_3446, ContentType.aClass240_3701, ContentType.aClass240_3852, ContentType.aClass240_3266, ContentType.aClass240_3288, ContentType.aClass240_3544, ContentType.aClass240_3102, ContentType.aClass240_2902, ContentType.aClass240_2919, ContentType.aClass240_3214, ContentType.aClass240_3528, ContentType.aClass240_3275, ContentType.aClass240_2959, ContentType.aClass240_3048, ContentType.aClass240_3331, ContentType.aClass240_3748, ContentType.aClass240_3085,
				ContentType.aClass240_3834, ContentType.aClass240_3456, ContentType.aClass240_2892, ContentType.aClass240_3197, ContentType.aClass240_3148, ContentType.aClass240_3059, ContentType.aClass240_3856, ContentType.aClass240_3667, ContentType.aClass240_3580, ContentType.aClass240_3657, ContentType.aClass240_3117, ContentType.aClass240_3533, ContentType.aClass240_2929, ContentType.aClass240_3397, ContentType.aClass240_3875, ContentType.aClass240_2885, ContentType.aClass240_3133,
				ContentType.aClass240_3632, ContentType.aClass240_3384, ContentType.aClass240_3699, ContentType.aClass240_2889, ContentType.aClass240_3833, ContentType.aClass240_3826, ContentType.aClass240_3676, ContentType.aClass240_3731, ContentType.aClass240_3327, ContentType.aClass240_3629, ContentType.aClass240_3058, ContentType.aClass240_3497, ContentType.aClass240_3001,
				ContentType.aClass240_3711, ContentType.aClass240_3411, ContentType.aClass240_2999, ContentType.aClass240_3930, ContentType.aClass240_3647, ContentType.aClass240_3306, ContentType.aClass240_3547, ContentType.aClass240_3606, ContentType.aClass240_3140, ContentType.aClass240_2845, ContentType.aClass240_3180, ContentType.aClass240_2992, ContentType.aClass240_3190,
				ContentType.aClass240_3099, ContentType.aClass240_3177, ContentType.aClass240_3851, ContentType.aClass240_2953, ContentType.aClass240_2831, ContentType.aClass240_3316, ContentType.aClass240_3272, ContentType.aClass240_2968, ContentType.aClass240_3726, ContentType.aClass240_3521, ContentType.aClass240_3229, ContentType.aClass240_3478, ContentType.aClass240_3312,
				ContentType.aClass240_3036, ContentType.aClass240_3169, ContentType.aClass240_3901, ContentType.aClass240_3365, ContentType.aClass240_3829, ContentType.aClass240_3890, ContentType.aClass240_3780, ContentType.aClass240_3563, ContentType.aClass240_3383, ContentType.aClass240_3939, ContentType.aClass240_2866, ContentType.aClass240_3779, ContentType.aClass240_3590,
				ContentType.aClass240_3895, ContentType.aClass240_3700, ContentType.aClass240_3405, ContentType.aClass240_3642, ContentType.aClass240_3782, ContentType.aClass240_3693, ContentType.aClass240_3645, ContentType.aClass240_3912, ContentType.aClass240_3145, ContentType.aClass240_3641, ContentType.aClass240_2833, ContentType.aClass240_3859, ContentType.aClass240_3233,
				ContentType.aClass240_3633, ContentType.aClass240_3227, ContentType.aClass240_3593, ContentType.aClass240_3608, ContentType.aClass240_3634, ContentType.aClass240_2870, ContentType.aClass240_3415, ContentType.aClass240_3907, ContentType.aClass240_3029, ContentType.aClass240_3822, ContentType.aClass240_3253, ContentType.aClass240_3931, ContentType.aClass240_3579,
				ContentType.aClass240_3322, ContentType.aClass240_3032, ContentType.aClass240_3651, ContentType.aClass240_2855, ContentType.aClass240_3257, ContentType.aClass240_3686, ContentType.aClass240_3903, ContentType.aClass240_3885, ContentType.aClass240_3162, ContentType.aClass240_3622, ContentType.aClass240_3654, ContentType.aClass240_3804, ContentType.aClass240_3137,
				ContentType.aClass240_2907, ContentType.aClass240_3135, ContentType.aClass240_2988, ContentType.aClass240_3239, ContentType.aClass240_3147, ContentType.aClass240_3472, ContentType.aClass240_3157, ContentType.aClass240_3382, ContentType.aClass240_3794, ContentType.aClass240_2950, ContentType.aClass240_3186, ContentType.aClass240_3328, ContentType.aClass240_3105,
				ContentType.aClass240_3063, ContentType.aClass240_3307, ContentType.aClass240_2849, ContentType.aClass240_3251, ContentType.aClass240_3628, ContentType.aClass240_3023, ContentType.aClass240_3210, ContentType.aClass240_3716, ContentType.aClass240_3449, ContentType.aClass240_3710, ContentType.aClass240_3123, ContentType.aClass240_3880, ContentType.aClass240_3326,
				ContentType.aClass240_3788, ContentType.aClass240_3762, ContentType.aClass240_2943, ContentType.aClass240_3578, ContentType.aClass240_2888, ContentType.aClass240_2829, ContentType.aClass240_3776, ContentType.aClass240_3203, ContentType.aClass240_2956, ContentType.aClass240_3374, ContentType.aClass240_3527, ContentType.aClass240_3436, ContentType.aClass240_3188,
				ContentType.aClass240_3453, ContentType.aClass240_2912, ContentType.aClass240_3540, ContentType.aClass240_3524, ContentType.aClass240_3947, ContentType.aClass240_3171, ContentType.aClass240_3101, ContentType.aClass240_3523, ContentType.aClass240_3469, ContentType.aClass240_3292, ContentType.aClass240_2908, ContentType.aClass240_3396, ContentType.aClass240_3225,
				ContentType.aClass240_3504, ContentType.aClass240_2966, ContentType.aClass240_3033, ContentType.aClass240_3636, ContentType.aClass240_2985, ContentType.aClass240_3637, ContentType.aClass240_3333, ContentType.aClass240_3298, ContentType.aClass240_3630, ContentType.aClass240_3783, ContentType.aClass240_3463, ContentType.aClass240_3347, ContentType.aClass240_3081,
				ContentType.aClass240_3218, ContentType.aClass240_3795, ContentType.aClass240_2835, ContentType.aClass240_3807, ContentType.aClass240_3131, ContentType.aClass240_3685, ContentType.aClass240_3514, ContentType.aClass240_3839, ContentType.aClass240_3500, ContentType.aClass240_3066, ContentType.aClass240_3550, ContentType.aClass240_3338, ContentType.aClass240_3712,
				ContentType.aClass240_2876, ContentType.aClass240_3076, ContentType.aClass240_3070, ContentType.aClass240_3097, ContentType.aClass240_3094, ContentType.aClass240_3134, ContentType.aClass240_3198, ContentType.aClass240_3583, ContentType.aClass240_3052, ContentType.aClass240_3781, ContentType.aClass240_3350, ContentType.aClass240_3420, ContentType.aClass240_3262,
				ContentType.aClass240_3417, ContentType.aClass240_3562, ContentType.aClass240_2938, ContentType.aClass240_2837, ContentType.aClass240_3086, ContentType.aClass240_3321, ContentType.aClass240_3340, ContentType.aClass240_2840, ContentType.aClass240_3423, ContentType.aClass240_3900, ContentType.aClass240_2939, ContentType.aClass240_3285, ContentType.aClass240_3236,
				ContentType.aClass240_3836, ContentType.aClass240_2993, ContentType.aClass240_3132, ContentType.aClass240_2923, ContentType.aClass240_3096, ContentType.aClass240_3551, ContentType.aClass240_3310, ContentType.aClass240_3050, ContentType.aClass240_2975, ContentType.aClass240_3466, ContentType.aClass240_3031, ContentType.aClass240_3862, ContentType.aClass240_3733,
				ContentType.aClass240_3482, ContentType.aClass240_3010, ContentType.aClass240_3254, ContentType.aClass240_3488, ContentType.aClass240_3098, ContentType.aClass240_3827, ContentType.aClass240_3594, ContentType.aClass240_3447, ContentType.aClass240_3561, ContentType.aClass240_3230, ContentType.aClass240_3042, ContentType.aClass240_3296, ContentType.aClass240_3538,
				ContentType.aClass240_3343, ContentType.aClass240_3053, ContentType.aClass240_3722, ContentType.aClass240_3108, ContentType.aClass240_3541, ContentType.aClass240_3113, ContentType.aClass240_3769, ContentType.aClass240_3332, ContentType.aClass240_3857, ContentType.aClass240_2847, ContentType.aClass240_2990, ContentType.aClass240_3221, ContentType.aClass240_3898,
				ContentType.aClass240_3146, ContentType.aClass240_3660, ContentType.aClass240_3348, ContentType.aClass240_3391, ContentType.aClass240_3899, ContentType.aClass240_3768, ContentType.aClass240_3648, ContentType.aClass240_3109, ContentType.aClass240_3073, ContentType.aClass240_3489, ContentType.aClass240_3303, ContentType.aClass240_3106, ContentType.aClass240_3940,
				ContentType.aClass240_2955, ContentType.aClass240_3419, ContentType.aClass240_3708, ContentType.aClass240_3304, ContentType.aClass240_3863, ContentType.aClass240_3091, ContentType.aClass240_3006, ContentType.aClass240_3906, ContentType.aClass240_3078, ContentType.aClass240_3750, ContentType.aClass240_3273, ContentType.aClass240_3519, ContentType.aClass240_3874,
				ContentType.aClass240_3792, ContentType.aClass240_3129, ContentType.aClass240_3860, ContentType.aClass240_3884, ContentType.aClass240_3030, ContentType.aClass240_3369, ContentType.aClass240_3818, ContentType.aClass240_2862, ContentType.aClass240_3678, ContentType.aClass240_3439, ContentType.aClass240_3358, ContentType.aClass240_3690, ContentType.aClass240_3154,
				ContentType.aClass240_3568, ContentType.aClass240_3921, ContentType.aClass240_3138, ContentType.aClass240_2978, ContentType.aClass240_3491, ContentType.aClass240_2977, ContentType.aClass240_3635, ContentType.aClass240_3605, ContentType.aClass240_3728, ContentType.aClass240_2915, ContentType.aClass240_3224, ContentType.aClass240_3591, ContentType.aClass240_2836,
				ContentType.aClass240_3309, ContentType.aClass240_2838, ContentType.aClass240_3600, ContentType.aClass240_3723, ContentType.aClass240_3454, ContentType.aClass240_3656, ContentType.aClass240_2927, ContentType.aClass240_3450, ContentType.aClass240_2983, ContentType.aClass240_3506, ContentType.aClass240_3557, ContentType.aClass240_3103, ContentType.aClass240_3278,
				ContentType.aClass240_3261, ContentType.aClass240_3911, ContentType.aClass240_3615, ContentType.aClass240_3200, ContentType.aClass240_2868, ContentType.aClass240_3621, ContentType.aClass240_3124, ContentType.aClass240_2859, ContentType.aClass240_3054, ContentType.aClass240_3603, ContentType.aClass240_3128, ContentType.aClass240_3791, ContentType.aClass240_3744,
				ContentType.aClass240_3320, ContentType.aClass240_3616, ContentType.aClass240_2893, ContentType.aClass240_3877, ContentType.aClass240_3346, ContentType.aClass240_3421, ContentType.aClass240_3019, ContentType.aClass240_3558, ContentType.aClass240_2974, ContentType.aClass240_3060, ContentType.aClass240_3087, ContentType.aClass240_3104, ContentType.aClass240_2841,
				ContentType.aClass240_3705, ContentType.aClass240_3683, ContentType.aClass240_3387, ContentType.aClass240_2996, ContentType.aClass240_3413, ContentType.aClass240_3796, ContentType.aClass240_3511, ContentType.aClass240_3799, ContentType.aClass240_3351, ContentType.aClass240_3025, ContentType.aClass240_2860, ContentType.aClass240_3401, ContentType.aClass240_3855,
				ContentType.aClass240_3644, ContentType.aClass240_3143, ContentType.aClass240_3844, ContentType.aClass240_3611, ContentType.aClass240_3220, ContentType.aClass240_3144, ContentType.aClass240_3751, ContentType.aClass240_2869, ContentType.aClass240_3481, ContentType.aClass240_2936, ContentType.aClass240_3765, ContentType.aClass240_3601, ContentType.aClass240_2969,
				ContentType.aClass240_2886, ContentType.aClass240_2998, ContentType.aClass240_2918, ContentType.aClass240_3806, ContentType.aClass240_3707, ContentType.aClass240_3191, ContentType.aClass240_3072, ContentType.aClass240_3465, ContentType.aClass240_3223, ContentType.aClass240_3368, ContentType.aClass240_3355, ContentType.aClass240_3083, ContentType.aClass240_2853,
				ContentType.aClass240_3013, ContentType.aClass240_3457, ContentType.aClass240_3024, ContentType.aClass240_2964, ContentType.aClass240_3167, ContentType.aClass240_2967, ContentType.aClass240_3515, ContentType.aClass240_3658, ContentType.aClass240_2910, ContentType.aClass240_3056, ContentType.aClass240_3764, ContentType.aClass240_3404, ContentType.aClass240_3315,
				ContentType.aClass240_3499, ContentType.aClass240_3850, ContentType.aClass240_3207, ContentType.aClass240_3474, ContentType.aClass240_3093, ContentType.aClass240_3789, ContentType.aClass240_3252, ContentType.aClass240_3526, ContentType.aClass240_3199, ContentType.aClass240_3018, ContentType.aClass240_3585, ContentType.aClass240_3232, ContentType.aClass240_2842,
				ContentType.aClass240_2854, ContentType.aClass240_3416, ContentType.aClass240_2851, ContentType.aClass240_3892, ContentType.aClass240_3724, ContentType.aClass240_3379, ContentType.aClass240_3691, ContentType.aClass240_3067, ContentType.aClass240_3773, ContentType.aClass240_3535, ContentType.aClass240_2898, ContentType.aClass240_3737, ContentType.aClass240_3819,
				ContentType.aClass240_3910, ContentType.aClass240_2949, ContentType.aClass240_2916, ContentType.aClass240_3652, ContentType.aClass240_3905, ContentType.aClass240_2864, ContentType.aClass240_2903, ContentType.aClass240_3543, ContentType.aClass240_3565, ContentType.aClass240_3480, ContentType.aClass240_3373, ContentType.aClass240_3688, ContentType.aClass240_2921,
				ContentType.aClass240_3820, ContentType.aClass240_3193, ContentType.aClass240_3837, ContentType.aClass240_3627, ContentType.aClass240_2994, ContentType.aClass240_3079, ContentType.aClass240_3886, ContentType.aClass240_3861, ContentType.aClass240_3192, ContentType.aClass240_3718, ContentType.aClass240_3335, ContentType.aClass240_3386, ContentType.aClass240_3487,
				ContentType.aClass240_3631, ContentType.aClass240_3814, ContentType.aClass240_3452, ContentType.aClass240_3709, ContentType.aClass240_3290, ContentType.aClass240_3151, ContentType.aClass240_3293, ContentType.aClass240_3241, ContentType.aClass240_3407, ContentType.aClass240_2928, ContentType.aClass240_3370, ContentType.aClass240_3784, ContentType.aClass240_3908,
				ContentType.aClass240_2934, ContentType.aClass240_3216, ContentType.aClass240_2973, ContentType.aClass240_3007, ContentType.aClass240_2861, ContentType.aClass240_3011, ContentType.aClass240_3142, ContentType.aClass240_3071, ContentType.aClass240_3650, ContentType.aClass240_3260, ContentType.aClass240_2839, ContentType.aClass240_2887, ContentType.aClass240_2913,
				ContentType.aClass240_3380, ContentType.aClass240_3876, ContentType.aClass240_3237, ContentType.aClass240_3518, ContentType.aClass240_3226, ContentType.aClass240_3843, ContentType.aClass240_3012, ContentType.aClass240_2899, ContentType.aClass240_3646, ContentType.aClass240_3501, ContentType.aClass240_3620, ContentType.aClass240_3800, ContentType.aClass240_3549,
				ContentType.aClass240_3381, ContentType.aClass240_3949, ContentType.aClass240_3206, ContentType.aClass240_3362, ContentType.aClass240_3720, ContentType.aClass240_3680, ContentType.aClass240_3853, ContentType.aClass240_3727, ContentType.aClass240_3746, ContentType.aClass240_3797, ContentType.aClass240_3698, ContentType.aClass240_3479, ContentType.aClass240_3000,
				ContentType.aClass240_2917, ContentType.aClass240_2850, ContentType.aClass240_3118, ContentType.aClass240_3946, ContentType.aClass240_3703, ContentType.aClass240_3741, ContentType.aClass240_3434, ContentType.aClass240_3075, ContentType.aClass240_3706, ContentType.aClass240_3891, ContentType.aClass240_3866, ContentType.aClass240_3336, ContentType.aClass240_3046,
				ContentType.aClass240_3406, ContentType.aClass240_3760, ContentType.aClass240_3014, ContentType.aClass240_3114, ContentType.aClass240_3021, ContentType.aClass240_3301, ContentType.aClass240_3161, ContentType.aClass240_3017, ContentType.aClass240_3824, ContentType.aClass240_3435, ContentType.aClass240_3364, ContentType.aClass240_2895, ContentType.aClass240_3868,
				ContentType.aClass240_3475, ContentType.aClass240_3264, ContentType.aClass240_3505, ContentType.aClass240_3677, ContentType.aClass240_3432, ContentType.aClass240_3556, ContentType.aClass240_3745, ContentType.aClass240_3529, ContentType.aClass240_3894, ContentType.aClass240_3318, ContentType.aClass240_3090, ContentType.aClass240_3897, ContentType.aClass240_2989,
				ContentType.aClass240_2897, ContentType.aClass240_3838, ContentType.aClass240_3448, ContentType.aClass240_2873, ContentType.aClass240_3873, ContentType.aClass240_3121, ContentType.aClass240_3280, ContentType.aClass240_3775, ContentType.aClass240_3267, ContentType.aClass240_2940, ContentType.aClass240_3809, ContentType.aClass240_3673, ContentType.aClass240_3392,
				ContentType.aClass240_3825, ContentType.aClass240_3938, ContentType.aClass240_3460, ContentType.aClass240_3305, ContentType.aClass240_3766, ContentType.aClass240_3388, ContentType.aClass240_3666, ContentType.aClass240_3377, ContentType.aClass240_3208, ContentType.aClass240_3402, ContentType.aClass240_3393, ContentType.aClass240_2834, ContentType.aClass240_3057,
				ContentType.aClass240_3187, ContentType.aClass240_3125, ContentType.aClass240_3422, ContentType.aClass240_3282, ContentType.aClass240_3869, ContentType.aClass240_3395, ContentType.aClass240_2980, ContentType.aClass240_3490, ContentType.aClass240_3914, ContentType.aClass240_3429, ContentType.aClass240_3679, ContentType.aClass240_3539, ContentType.aClass240_3715,
				ContentType.aClass240_2965, ContentType.aClass240_3534, ContentType.aClass240_3618, ContentType.aClass240_2960, ContentType.aClass240_3185, ContentType.aClass240_3044, ContentType.aClass240_3249, ContentType.aClass240_3512, ContentType.aClass240_3037, ContentType.aClass240_2958, ContentType.aClass240_3581, ContentType.aClass240_3802, ContentType.aClass240_3736,
				ContentType.aClass240_2865, ContentType.aClass240_2933, ContentType.aClass240_3005, ContentType.aClass240_3624, ContentType.aClass240_3546, ContentType.aClass240_3367, ContentType.aClass240_3929, ContentType.aClass240_3598, ContentType.aClass240_2951, ContentType.aClass240_3297, ContentType.aClass240_3933, ContentType.aClass240_3324, ContentType.aClass240_2952,
				ContentType.aClass240_2948, ContentType.aClass240_3136, ContentType.aClass240_3095, ContentType.aClass240_3870, ContentType.aClass240_3548, ContentType.aClass240_3582, ContentType.aClass240_3821, ContentType.aClass240_3398, ContentType.aClass240_3865, ContentType.aClass240_3525, ContentType.aClass240_2926, ContentType.aClass240_3361, ContentType.aClass240_3923,
				ContentType.aClass240_3757, ContentType.aClass240_3168, ContentType.aClass240_3175, ContentType.aClass240_3150, ContentType.aClass240_3015, ContentType.aClass240_3609, ContentType.aClass240_3831, ContentType.aClass240_3564, ContentType.aClass240_3922, ContentType.aClass240_3840, ContentType.aClass240_3569, ContentType.aClass240_3111, ContentType.aClass240_3245,
				ContentType.aClass240_2944, ContentType.aClass240_3719, ContentType.aClass240_3864, ContentType.aClass240_3574, ContentType.aClass240_3209, ContentType.aClass240_3313, ContentType.aClass240_3917, ContentType.aClass240_3586, ContentType.aClass240_2881, ContentType.aClass240_2883, ContentType.aClass240_3944, ContentType.aClass240_3670, ContentType.aClass240_3425,
				ContentType.aClass240_2882, ContentType.aClass240_3330, ContentType.aClass240_3761, ContentType.aClass240_3810, ContentType.aClass240_3485, ContentType.aClass240_3695, ContentType.aClass240_3759, ContentType.aClass240_3883, ContentType.aClass240_3291, ContentType.aClass240_3614, ContentType.aClass240_2914, ContentType.aClass240_3925, ContentType.aClass240_3250,
				ContentType.aClass240_3926, ContentType.aClass240_2942, ContentType.aClass240_3702, ContentType.aClass240_2878, ContentType.aClass240_3080, ContentType.aClass240_3516, ContentType.aClass240_3842, ContentType.aClass240_3675, ContentType.aClass240_3588, ContentType.aClass240_2971, ContentType.aClass240_2900, ContentType.aClass240_3440, ContentType.aClass240_3217,
				ContentType.aClass240_3141, ContentType.aClass240_3743, ContentType.aClass240_3259, ContentType.aClass240_3427, ContentType.aClass240_3062, ContentType.aClass240_3127, ContentType.aClass240_3215, ContentType.aClass240_3334, ContentType.aClass240_3570, ContentType.aClass240_3924, ContentType.aClass240_2961, ContentType.aClass240_3372, ContentType.aClass240_2844,
				ContentType.aClass240_3721, ContentType.aClass240_3009, ContentType.aClass240_3281, ContentType.aClass240_3366, ContentType.aClass240_3520, ContentType.aClass240_2894, ContentType.aClass240_3689, ContentType.aClass240_3295, ContentType.aClass240_3904, ContentType.aClass240_3172, ContentType.aClass240_3532, ContentType.aClass240_3471, ContentType.aClass240_2976,
				ContentType.aClass240_3176, ContentType.aClass240_3879, ContentType.aClass240_3730, ContentType.aClass240_3882, ContentType.aClass240_3126, ContentType.aClass240_2945, ContentType.aClass240_3268, ContentType.aClass240_3163, ContentType.aClass240_3786, ContentType.aClass240_3774, ContentType.aClass240_3445, ContentType.aClass240_3092, ContentType.aClass240_3502,
				ContentType.aClass240_3049, ContentType.aClass240_3747, ContentType.aClass240_3496, ContentType.aClass240_3110, ContentType.aClass240_3349, ContentType.aClass240_3088, ContentType.aClass240_3256, ContentType.aClass240_3812, ContentType.aClass240_3560, ContentType.aClass240_3265, ContentType.aClass240_3231, ContentType.aClass240_3662, ContentType.aClass240_3663,
				ContentType.aClass240_3643, ContentType.aClass240_3047, ContentType.aClass240_3055, ContentType.aClass240_3545, ContentType.aClass240_3682, ContentType.aClass240_3664, ContentType.aClass240_3159, ContentType.aClass240_3734, ContentType.aClass240_3665, ContentType.aClass240_3182, ContentType.aClass240_3476, ContentType.aClass240_2905, ContentType.aClass240_3753,
				ContentType.aClass240_3470, ContentType.aClass240_3823, ContentType.aClass240_3510, ContentType.aClass240_3258, ContentType.aClass240_3813, ContentType.aClass240_3378, ContentType.aClass240_3495, ContentType.aClass240_3356, ContentType.aClass240_3235, ContentType.aClass240_3902, ContentType.aClass240_3314, ContentType.aClass240_2856, ContentType.aClass240_3414,
				ContentType.aClass240_3714, ContentType.aClass240_3077, ContentType.aClass240_3725, ContentType.aClass240_3442, ContentType.aClass240_3064, ContentType.aClass240_2937, ContentType.aClass240_3173, ContentType.aClass240_3026, ContentType.aClass240_3390, ContentType.aClass240_3311, ContentType.aClass240_2987, ContentType.aClass240_2997, ContentType.aClass240_3613,
				ContentType.aClass240_3729, ContentType.aClass240_3274, ContentType.aClass240_3607, ContentType.aClass240_3325, ContentType.aClass240_3247, ContentType.aClass240_3084, ContentType.aClass240_3120, ContentType.aClass240_3100, ContentType.aClass240_3592, ContentType.aClass240_3165, ContentType.aClass240_2954, ContentType.aClass240_3805, ContentType.aClass240_2920,
				ContentType.aClass240_3178, ContentType.aClass240_2843, ContentType.aClass240_3566, ContentType.aClass240_3130, ContentType.aClass240_3639, ContentType.aClass240_3287, ContentType.aClass240_3443, ContentType.aClass240_3749, ContentType.aClass240_3222, ContentType.aClass240_3289, ContentType.aClass240_3352, ContentType.aClass240_3915, ContentType.aClass240_3020,
				ContentType.aClass240_3371, ContentType.aClass240_3022, ContentType.aClass240_3375, ContentType.aClass240_2879, ContentType.aClass240_3189, ContentType.aClass240_2909, ContentType.aClass240_3735, ContentType.aClass240_3035, ContentType.aClass240_3082, ContentType.aClass240_3179, ContentType.aClass240_3655, ContentType.aClass240_3277, ContentType.aClass240_3597,
				ContentType.aClass240_2911, ContentType.aClass240_3841, ContentType.aClass240_3575, ContentType.aClass240_3194, ContentType.aClass240_3694, ContentType.aClass240_3061, ContentType.aClass240_3755, ContentType.aClass240_2970, ContentType.aClass240_3016, ContentType.aClass240_3433, ContentType.aClass240_3801, ContentType.aClass240_3240, ContentType.aClass240_3555,
				ContentType.aClass240_3409, ContentType.aClass240_3754, ContentType.aClass240_3717, ContentType.aClass240_3438, ContentType.aClass240_3286, ContentType.aClass240_3687, ContentType.aClass240_3610, ContentType.aClass240_3294, ContentType.aClass240_3653, ContentType.aClass240_3399, ContentType.aClass240_3039, ContentType.aClass240_3357, ContentType.aClass240_3112,
				ContentType.aClass240_3040, ContentType.aClass240_2941, ContentType.aClass240_3158, ContentType.aClass240_3672, ContentType.aClass240_3459, ContentType.aClass240_3341, ContentType.aClass240_3483, ContentType.aClass240_3363, ContentType.aClass240_3638, ContentType.aClass240_3461, ContentType.aClass240_3777, ContentType.aClass240_3572, ContentType.aClass240_3553,
				ContentType.aClass240_3934, ContentType.aClass240_2863, ContentType.aClass240_3942, ContentType.aClass240_3323, ContentType.aClass240_2827, ContentType.aClass240_3467, ContentType.aClass240_3344, ContentType.aClass240_2986, ContentType.aClass240_3832, ContentType.aClass240_3793, ContentType.aClass240_3119, ContentType.aClass240_3889, ContentType.aClass240_3816,
				ContentType.aClass240_3661, ContentType.aClass240_3508, ContentType.aClass240_3596, ContentType.aClass240_2947, ContentType.aClass240_3604, ContentType.aClass240_2857, ContentType.aClass240_3919, ContentType.aClass240_2875, ContentType.aClass240_2991, ContentType.aClass240_3763, ContentType.aClass240_3426, ContentType.aClass240_3410, ContentType.aClass240_2867,
				ContentType.aClass240_3619, ContentType.aClass240_2984, ContentType.aClass240_3507, ContentType.aClass240_2830, ContentType.aClass240_3517, ContentType.aClass240_3513, ContentType.aClass240_3041, ContentType.aClass240_3164, ContentType.aClass240_3183, ContentType.aClass240_3881, ContentType.aClass240_2848, ContentType.aClass240_3477, ContentType.aClass240_3302,
				ContentType.aClass240_3242, ContentType.aClass240_3074, ContentType.aClass240_3492, ContentType.aClass240_2946, ContentType.aClass240_3920, ContentType.aClass240_3494, ContentType.aClass240_3458, ContentType.aClass240_3941, ContentType.aClass240_3279, ContentType.aClass240_3896, ContentType.aClass240_3437, ContentType.aClass240_3284, ContentType.aClass240_3115,
				ContentType.aClass240_2962, ContentType.aClass240_3937, ContentType.aClass240_3945, ContentType.aClass240_3493, ContentType.aClass240_3051, ContentType.aClass240_3846, ContentType.aClass240_3004, ContentType.aClass240_3255, ContentType.aClass240_3248, ContentType.aClass240_3587, ContentType.aClass240_3201, ContentType.aClass240_3353, ContentType.aClass240_3342,
				ContentType.aClass240_3181, ContentType.aClass240_3149, ContentType.aClass240_3139, ContentType.aClass240_3122, ContentType.aClass240_3542, ContentType.aClass240_3756, ContentType.aClass240_3849, ContentType.aClass240_2972, ContentType.aClass240_3595, ContentType.aClass240_2891, ContentType.aClass240_3043, ContentType.aClass240_2981, ContentType.aClass240_3246,
				ContentType.aClass240_2931, ContentType.aClass240_3430, ContentType.aClass240_3772, ContentType.aClass240_3431, ContentType.aClass240_3244, ContentType.aClass240_3360, ContentType.aClass240_3008, ContentType.aClass240_3871, ContentType.aClass240_2922, ContentType.aClass240_3473, ContentType.aClass240_3428, ContentType.aClass240_3339, ContentType.aClass240_3408,
				ContentType.aClass240_3464, ContentType.aClass240_3486, ContentType.aClass240_3034, ContentType.aClass240_3740, ContentType.aClass240_3623, ContentType.aClass240_3522, ContentType.aClass240_3509, ContentType.aClass240_3116, ContentType.aClass240_3913, ContentType.aClass240_3811, ContentType.aClass240_3045, ContentType.aClass240_2890, ContentType.aClass240_3155,
				ContentType.aClass240_3263, ContentType.aClass240_3770, ContentType.aClass240_3028, ContentType.aClass240_3451, ContentType.aClass240_3798, ContentType.aClass240_3424, ContentType.aClass240_3552, ContentType.aClass240_3276, ContentType.aClass240_3858, ContentType.aClass240_3160, ContentType.aClass240_3684, ContentType.aClass240_3403, ContentType.aClass240_3576,
				ContentType.aClass240_3697, ContentType.aClass240_3758, ContentType.aClass240_3174, ContentType.aClass240_3927, ContentType.aClass240_3213, ContentType.aClass240_3668, ContentType.aClass240_3068, ContentType.aClass240_3554, ContentType.aClass240_3536, ContentType.aClass240_3742, ContentType.aClass240_3932, ContentType.aClass240_2957, ContentType.aClass240_2901,
				ContentType.aClass240_3625, ContentType.aClass240_3196, ContentType.aClass240_3752, ContentType.aClass240_3531, ContentType.aClass240_3817, ContentType.aClass240_3299, ContentType.aClass240_3166, ContentType.aClass240_3612, ContentType.aClass240_3308, ContentType.aClass240_2858, ContentType.aClass240_3027, ContentType.aClass240_3219, ContentType.aClass240_3065,
				ContentType.aClass240_2982, ContentType.aClass240_2871, ContentType.aClass240_3584, ContentType.aClass240_3671, ContentType.aClass240_3771, ContentType.aClass240_3418, ContentType.aClass240_3300, ContentType.aClass240_2935, ContentType.aClass240_3455, ContentType.aClass240_3441, ContentType.aClass240_3916, ContentType.aClass240_3107, ContentType.aClass240_3872,
				ContentType.aClass240_3674, ContentType.aClass240_3345, ContentType.aClass240_3002, ContentType.aClass240_3283, ContentType.aClass240_3003, ContentType.aClass240_3069, ContentType.aClass240_3153, ContentType.aClass240_3089, ContentType.aClass240_2877, ContentType.aClass240_3767, ContentType.aClass240_2874, ContentType.aClass240_3815, ContentType.aClass240_3589,
				ContentType.aClass240_3669, ContentType.aClass240_3943, ContentType.aClass240_3202, ContentType.aClass240_3484, ContentType.aClass240_3659, ContentType.aClass240_3444, ContentType.aClass240_3602, ContentType.aClass240_3271, ContentType.aClass240_3152, ContentType.aClass240_3412, ContentType.aClass240_3696, ContentType.aClass240_3537, ContentType.aClass240_2826,
				ContentType.aClass240_3462, ContentType.aClass240_3847, ContentType.aClass240_3559, ContentType.aClass240_2884, ContentType.aClass240_3038, ContentType.aClass240_3888, ContentType.aClass240_3918, ContentType.aClass240_3243, ContentType.aClass240_3599, ContentType.aClass240_3649, ContentType.aClass240_3389, ContentType.aClass240_2932, ContentType.aClass240_3867,
				ContentType.aClass240_3400, ContentType.aClass240_3640, ContentType.aClass240_3234, ContentType.aClass240_2930, ContentType.aClass240_3573, ContentType.aClass240_3195, ContentType.aClass240_3681, ContentType.aClass240_3156, ContentType.aClass240_3790, ContentType.aClass240_3228, ContentType.aClass240_2852, ContentType.aClass240_2963, ContentType.aClass240_3878,
				ContentType.aClass240_3830, ContentType.aClass240_3808, ContentType.aClass240_3738, ContentType.aClass240_3928, ContentType.aClass240_3567, ContentType.aClass240_3835, ContentType.aClass240_3376, ContentType.aClass240_3787, ContentType.aClass240_3394, ContentType.aClass240_3778, ContentType.aClass240_3204, ContentType.aClass240_3385, ContentType.aClass240_3329,
				ContentType.aClass240_3692, ContentType.aClass240_2832, ContentType.aClass240_3319, ContentType.aClass240_2906, ContentType.aClass240_2904, ContentType.aClass240_3845, ContentType.aClass240_2995, ContentType.aClass240_2846, ContentType.aClass240_3854, ContentType.aClass240_3893, ContentType.aClass240_3269, ContentType.aClass240_2872, ContentType.aClass240_3577,
				ContentType.aClass240_3617, ContentType.aClass240_3626, ContentType.aClass240_2924, ContentType.aClass240_3211, ContentType.aClass240_3317, ContentType.aClass240_3936, ContentType.aClass240_3212, ContentType.aClass240_2896, ContentType.aClass240_3909, ContentType.aClass240_3739, ContentType.aClass240_3184, ContentType.aClass240_3571, ContentType.aClass240_3713,
				ContentType.aClass240_3359, ContentType.aClass240_3354, ContentType.aClass240_3785, ContentType.aClass240_3503, ContentType.aClass240_3704, ContentType.aClass240_3238, ContentType.aClass240_3468, ContentType.aClass240_3732, ContentType.aClass240_3270, ContentType.aClass240_3170, ContentType.aClass240_3803, ContentType.aClass240_2880, ContentType.aClass240_3530,
				ContentType.aClass240_3205, ContentType.aClass240_2828, ContentType.aClass240_3828, ContentType.aClass240_3935, ContentType.aClass240_3498, ContentType.aClass240_3848, ContentType.aClass240_3337, ContentType.aClass240_2979 };
	}

	// pops a component hash from the int stack; the high 16 bits select the interface
	static final void runComponentOp(ScriptContext state, int dummy) {
		// Every read of intStackSize in this file goes through the factor 2028895127, and every
		// change to it is a multiple of 1577301031. Any new access must use the same pair. A plain
		// ++ or -- here would break the indexing that every other opcode relies on.
		int componentHash = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// The shift is arithmetic, so a hash of 327683 (0x00050003) selects interfaces[5]. A
		// negative hash gives a negative index and throws ArrayIndexOutOfBoundsException. The low
		// 16 bits are not split off here; the full hash goes to getComponent.
		ComponentOps.run(ComponentLookup.getComponent(componentHash, 1395124872), InterfaceCache.interfaces[componentHash >> 16], state, (byte)127);
	}

	// pops two ints and pushes their bitwise AND
	static final void bitwiseAnd(ScriptContext state, int dummy) {
		// -1140365234 equals 2 × 1577301031 in 32-bit int arithmetic (3154602062 − 2^32). So this
		// one subtraction has the same effect as two single-step pops.
		state.intStackSize -= -1140365234;
		// After the double pop, the lower slot holds the value pushed first. It becomes the left
		// operand.
		int left = state.intStack[state.intStackSize * 2028895127];
		int right = state.intStack[1 + 2028895127 * state.intStackSize];
		// The result goes back into the lower of the two freed slots, so the stack ends one entry
		// shorter than before the call. For example, 12 and 10 leave a single 8.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = left & right;
	}

	// pops two ints and passes them on to the client command
	static final void runClientCommand(ScriptContext state, int dummy) {
		// This pops both arguments and pushes nothing back. The stack ends two entries shorter.
		// The old values stay in the array but lie above the new size.
		state.intStackSize -= -1140365234;
		// The value pushed first becomes the first argument and the one pushed last becomes the
		// second. Swapping the two index expressions would reverse them. The third argument is
		// always 0 from this path.
		ClientCommands.execute(state.intStack[2028895127 * state.intStackSize],
				state.intStack[1 + 2028895127 * state.intStackSize], 0, (byte)-80);
	}

	// number of bytes the sequence takes when encoded as UTF-8
	public static int getUtf8Length(CharSequence sequence, int dummy) {
		// An empty sequence returns 0. A null sequence throws NullPointerException at this call.
		int length = sequence.length();
		int byteCount = 0;
		// Each char is counted on its own, never as part of a code point. A surrogate pair
		// therefore counts 3 + 3 = 6 bytes, not 4.
		for (int index = 0; index < length; index++) {
			char ch = sequence.charAt(index);
			if (ch <= '\u007f') {
				byteCount++;
			} else if (ch <= '\u07ff') {
				byteCount += 2;
			} else {
				byteCount += 3;
			}
		}
		// For example, "aé€" gives 1 + 2 + 3 = 6.
		return byteCount;
	}

	// pushes the client state when it lies within 5..9, otherwise 0
	static final void pushClientState(ScriptContext state, byte dummy) {
		// gameState is read through the factor -556472809 on every access, and both comparisons
		// use the same product. Both bounds are inclusive, so 5 and 9 pass while 4 and 10 do not.
		if (-556472809 * client.gameState2 >= 5 && client.gameState2 * -556472809 <= 9) {
			// Each branch pushes exactly one value, so callers can rely on the stack growing by
			// one whatever the state.
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.gameState2 * -556472809;
		} else {
			// 0 is pushed for every state outside 5..9, including negative ones.
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}
	}

}
