/**
 * Reports how far one named group in an ArchiveStore has loaded, as a whole percentage, through
 * several ProgressSource methods that all follow one rule. If the store says the group's name is
 * loaded, the result is 100; otherwise it is whatever the store's percent lookup returns for that
 * name. Every method that returns a CacheHolderK returns CacheHolderK.DEFAULT, so instances never
 * differ by kind, tier, type or category. An instance keeps only the store and name given to its
 * constructor and asks the store again on each call, so results can change between calls while
 * loading goes on. Alongside sit static helpers: a fixed ContentType list, handlers that pop and
 * push a ScriptContext's int stack, and a UTF-8 byte counter.
 */
public class ProgressValue implements ProgressSource {

	/**
	 * The group looked up by every progress method. It is passed to the store as given, with no
	 * null or empty check here, and it is package-visible and not final, so same-package code can
	 * point an existing instance at another group.
	 */
	String groupName;
	/**
	 * The store every progress method queries. Nothing is cached in this class, so each progress
	 * call costs one loaded-check and, if that is false, one percent lookup. A null store is
	 * accepted by the constructor and fails only on the first progress call.
	 */
	ArchiveStore archiveStore;

	/**
	 * Decides in two steps: first whether the group is marked loaded, then, only if it is not, the
	 * store's percent. Once the group counts as loaded, the percent lookup is skipped entirely, so
	 * the result is exactly 100 no matter what the percent lookup would report. Example: loaded
	 * gives 100; not loaded with the store reporting 40 gives 40.
	 */
	@Override
	public int getProgress() {
		// The loaded check takes priority. If the order were reversed, a loaded group could report
		// a percent below 100.
		if (archiveStore.isGroupNameLoaded(groupName, 2139357581)) {
			// A fixed 100 marks completion, so callers comparing against 100 see this group as
			// done.
			return 100;
		} else {
			// No clamping or rounding happens here. Whatever int the store returns, including
			// values outside 0..100, goes straight to the caller.
			return archiveStore.getGroupPercentByName(groupName, (short)13132);
		}
	}

	/**
	 * Takes the store first and the group name second. Both are stored as given, with no
	 * validation. Because the constructor is package-private, instances can only be made from the
	 * same package.
	 */
	ProgressValue(ArchiveStore archivestore, String string) {
		// Keeps the reference as is, so this object sees later changes in the store's load state.
		archiveStore = archivestore;
		// A null or unknown name is not rejected here. What happens then depends on how the store
		// treats that name at query time.
		groupName = string;
	}

	/**
	 * Returns the same constant for every instance and every store state, so sorting or grouping
	 * by kind puts all of these objects together.
	 */
	@Override
	public CacheHolderK getKind() {
		// DEFAULT here does not depend on groupName or archiveStore.
		return CacheHolderK.DEFAULT;
	}

	/**
	 * The int argument is ignored. This overload gives the same answer as the no-argument
	 * getCategory.
	 */
	@Override
	public CacheHolderK getCategory(int dummy) {
		// The same constant as getCategory() below, so callers may use either overload.
		return CacheHolderK.DEFAULT;
	}

	/**
	 * Same two-step rule as getProgress(). The byte argument is ignored, so any byte gives the
	 * same result as the no-argument version for the same store state.
	 */
	@Override
	public int getProgress(byte dummy) {
		// Returns early when the name is marked loaded, so the percent below is never asked for
		// then.
		if (archiveStore.isGroupNameLoaded(groupName, -1037259080)) {
			// A loaded group reports exactly 100 through this overload as well.
			return 100;
		} else {
			// The store's percent is passed through unchanged. Example: a store reporting 0 for a
			// group that has not started gives 0.
			return archiveStore.getGroupPercentByName(groupName, (short)28694);
		}
	}

	/**
	 * Tier is fixed at DEFAULT, like every other CacheHolderK getter in this class.
	 */
	@Override
	public CacheHolderK getTier() {
		// Does not depend on instance state.
		return CacheHolderK.DEFAULT;
	}

	/**
	 * Type is also fixed at DEFAULT, regardless of group or store.
	 */
	@Override
	public CacheHolderK getType() {
		// The same constant the other CacheHolderK getters return.
		return CacheHolderK.DEFAULT;
	}

	/**
	 * Follows the same rule as the progress methods, so completion and progress always agree for
	 * one store state. Example: not loaded with the store at 75 makes both 75; loaded makes both
	 * 100.
	 */
	@Override
	public int getCompletion() {
		// The loaded check comes first here too, keeping this method consistent with getProgress.
		if (archiveStore.isGroupNameLoaded(groupName, 1582756190)) {
			// Full completion is reported as the same 100 the progress methods use.
			return 100;
		} else {
			// Unloaded groups fall through to the store's figure with no change.
			return archiveStore.getGroupPercentByName(groupName, (short)14567);
		}
	}

	/**
	 * Despite the name, no rate over time is computed. It returns the same loaded-or-percent value
	 * as getCompletion, read at the moment of the call.
	 */
	@Override
	public int getCompletionRate() {
		// Loaded groups short-circuit before the percent lookup, as in the other three int
		// methods.
		if (archiveStore.isGroupNameLoaded(groupName, 1439759141)) {
			// 100 again means done, matching the other int methods.
			return 100;
		} else {
			// The store's percent is returned directly, so values here match getCompletion for the
			// same state.
			return archiveStore.getGroupPercentByName(groupName, (short)21745);
		}
	}

	/**
	 * The no-argument category getter. It agrees with getCategory(int) and with every other
	 * CacheHolderK getter here.
	 */
	@Override
	public CacheHolderK getCategory() {
		// Fixed at DEFAULT, independent of the group.
		return CacheHolderK.DEFAULT;
	}

	/**
	 * Builds a new array on every call, so a caller may reorder or overwrite its copy without
	 * affecting other callers. The int argument is not read. Position in the result follows the
	 * listing order below, not the numbers in the constant names, so code that indexes into the
	 * result depends on this order staying as it is.
	 */
	public static ContentType[] getAllOptions(int dummy) {
		// The elements appear in a fixed, unsorted order. Inserting, removing or moving one shifts
		// the index of everything after it for any caller that uses positions. Re-sorting by name
		// would change those positions too.
		return new ContentType[] { ContentType.CONTENT_TYPE_3887, ContentType.CONTENT_TYPE_3446, ContentType.CONTENT_TYPE_3701, ContentType.CONTENT_TYPE_3852, ContentType.CONTENT_TYPE_3266, ContentType.CONTENT_TYPE_3288, ContentType.CONTENT_TYPE_3544, ContentType.CONTENT_TYPE_3102, ContentType.CONTENT_TYPE_2902, ContentType.CONTENT_TYPE_2919, ContentType.CONTENT_TYPE_3214, ContentType.CONTENT_TYPE_3528, ContentType.CONTENT_TYPE_3275, ContentType.CONTENT_TYPE_2959, ContentType.CONTENT_TYPE_3048, ContentType.CONTENT_TYPE_3331, ContentType.CONTENT_TYPE_3748, ContentType.CONTENT_TYPE_3085,
				ContentType.CONTENT_TYPE_3834, ContentType.CONTENT_TYPE_3456, ContentType.CONTENT_TYPE_2892, ContentType.CONTENT_TYPE_3197, ContentType.CONTENT_TYPE_3148, ContentType.CONTENT_TYPE_3059, ContentType.CONTENT_TYPE_3856, ContentType.CONTENT_TYPE_3667, ContentType.CONTENT_TYPE_3580, ContentType.CONTENT_TYPE_3657, ContentType.CONTENT_TYPE_3117, ContentType.CONTENT_TYPE_3533, ContentType.CONTENT_TYPE_2929, ContentType.CONTENT_TYPE_3397, ContentType.CONTENT_TYPE_3875, ContentType.CONTENT_TYPE_2885, ContentType.CONTENT_TYPE_3133,
				ContentType.CONTENT_TYPE_3632, ContentType.CONTENT_TYPE_3384, ContentType.CONTENT_TYPE_3699, ContentType.CONTENT_TYPE_2889, ContentType.CONTENT_TYPE_3833, ContentType.CONTENT_TYPE_3826, ContentType.CONTENT_TYPE_3676, ContentType.CONTENT_TYPE_3731, ContentType.CONTENT_TYPE_3327, ContentType.CONTENT_TYPE_3629, ContentType.CONTENT_TYPE_3058, ContentType.CONTENT_TYPE_3497, ContentType.CONTENT_TYPE_3001,
				ContentType.CONTENT_TYPE_3711, ContentType.CONTENT_TYPE_3411, ContentType.CONTENT_TYPE_2999, ContentType.CONTENT_TYPE_3930, ContentType.CONTENT_TYPE_3647, ContentType.CONTENT_TYPE_3306, ContentType.CONTENT_TYPE_3547, ContentType.CONTENT_TYPE_3606, ContentType.CONTENT_TYPE_3140, ContentType.CONTENT_TYPE_2845, ContentType.CONTENT_TYPE_3180, ContentType.CONTENT_TYPE_2992, ContentType.CONTENT_TYPE_3190,
				ContentType.CONTENT_TYPE_3099, ContentType.CONTENT_TYPE_3177, ContentType.CONTENT_TYPE_3851, ContentType.CONTENT_TYPE_2953, ContentType.CONTENT_TYPE_2831, ContentType.CONTENT_TYPE_3316, ContentType.CONTENT_TYPE_3272, ContentType.CONTENT_TYPE_2968, ContentType.CONTENT_TYPE_3726, ContentType.CONTENT_TYPE_3521, ContentType.CONTENT_TYPE_3229, ContentType.CONTENT_TYPE_3478, ContentType.CONTENT_TYPE_3312,
				ContentType.CONTENT_TYPE_3036, ContentType.CONTENT_TYPE_3169, ContentType.CONTENT_TYPE_3901, ContentType.CONTENT_TYPE_3365, ContentType.CONTENT_TYPE_3829, ContentType.CONTENT_TYPE_3890, ContentType.CONTENT_TYPE_3780, ContentType.CONTENT_TYPE_3563, ContentType.CONTENT_TYPE_3383, ContentType.CONTENT_TYPE_3939, ContentType.CONTENT_TYPE_2866, ContentType.CONTENT_TYPE_3779, ContentType.CONTENT_TYPE_3590,
				ContentType.CONTENT_TYPE_3895, ContentType.CONTENT_TYPE_3700, ContentType.CONTENT_TYPE_3405, ContentType.CONTENT_TYPE_3642, ContentType.CONTENT_TYPE_3782, ContentType.CONTENT_TYPE_3693, ContentType.CONTENT_TYPE_3645, ContentType.CONTENT_TYPE_3912, ContentType.CONTENT_TYPE_3145, ContentType.CONTENT_TYPE_3641, ContentType.CONTENT_TYPE_2833, ContentType.CONTENT_TYPE_3859, ContentType.CONTENT_TYPE_3233,
				ContentType.CONTENT_TYPE_3633, ContentType.CONTENT_TYPE_3227, ContentType.CONTENT_TYPE_3593, ContentType.CONTENT_TYPE_3608, ContentType.CONTENT_TYPE_3634, ContentType.CONTENT_TYPE_2870, ContentType.CONTENT_TYPE_3415, ContentType.CONTENT_TYPE_3907, ContentType.CONTENT_TYPE_3029, ContentType.CONTENT_TYPE_3822, ContentType.CONTENT_TYPE_3253, ContentType.CONTENT_TYPE_3931, ContentType.CONTENT_TYPE_3579,
				ContentType.CONTENT_TYPE_3322, ContentType.CONTENT_TYPE_3032, ContentType.CONTENT_TYPE_3651, ContentType.CONTENT_TYPE_2855, ContentType.CONTENT_TYPE_3257, ContentType.CONTENT_TYPE_3686, ContentType.CONTENT_TYPE_3903, ContentType.CONTENT_TYPE_3885, ContentType.CONTENT_TYPE_3162, ContentType.CONTENT_TYPE_3622, ContentType.CONTENT_TYPE_3654, ContentType.CONTENT_TYPE_3804, ContentType.CONTENT_TYPE_3137,
				ContentType.CONTENT_TYPE_2907, ContentType.CONTENT_TYPE_3135, ContentType.CONTENT_TYPE_2988, ContentType.CONTENT_TYPE_3239, ContentType.CONTENT_TYPE_3147, ContentType.CONTENT_TYPE_3472, ContentType.CONTENT_TYPE_3157, ContentType.CONTENT_TYPE_3382, ContentType.CONTENT_TYPE_3794, ContentType.CONTENT_TYPE_2950, ContentType.CONTENT_TYPE_3186, ContentType.CONTENT_TYPE_3328, ContentType.CONTENT_TYPE_3105,
				ContentType.CONTENT_TYPE_3063, ContentType.CONTENT_TYPE_3307, ContentType.CONTENT_TYPE_2849, ContentType.CONTENT_TYPE_3251, ContentType.CONTENT_TYPE_3628, ContentType.CONTENT_TYPE_3023, ContentType.CONTENT_TYPE_3210, ContentType.CONTENT_TYPE_3716, ContentType.CONTENT_TYPE_3449, ContentType.CONTENT_TYPE_3710, ContentType.CONTENT_TYPE_3123, ContentType.CONTENT_TYPE_3880, ContentType.CONTENT_TYPE_3326,
				ContentType.CONTENT_TYPE_3788, ContentType.CONTENT_TYPE_3762, ContentType.CONTENT_TYPE_2943, ContentType.CONTENT_TYPE_3578, ContentType.CONTENT_TYPE_2888, ContentType.CONTENT_TYPE_2829, ContentType.CONTENT_TYPE_3776, ContentType.CONTENT_TYPE_3203, ContentType.CONTENT_TYPE_2956, ContentType.CONTENT_TYPE_3374, ContentType.CONTENT_TYPE_3527, ContentType.CONTENT_TYPE_3436, ContentType.CONTENT_TYPE_3188,
				ContentType.CONTENT_TYPE_3453, ContentType.CONTENT_TYPE_2912, ContentType.CONTENT_TYPE_3540, ContentType.CONTENT_TYPE_3524, ContentType.CONTENT_TYPE_3947, ContentType.CONTENT_TYPE_3171, ContentType.CONTENT_TYPE_3101, ContentType.CONTENT_TYPE_3523, ContentType.CONTENT_TYPE_3469, ContentType.CONTENT_TYPE_3292, ContentType.CONTENT_TYPE_2908, ContentType.CONTENT_TYPE_3396, ContentType.CONTENT_TYPE_3225,
				ContentType.CONTENT_TYPE_3504, ContentType.CONTENT_TYPE_2966, ContentType.CONTENT_TYPE_3033, ContentType.CONTENT_TYPE_3636, ContentType.CONTENT_TYPE_2985, ContentType.CONTENT_TYPE_3637, ContentType.CONTENT_TYPE_3333, ContentType.CONTENT_TYPE_3298, ContentType.CONTENT_TYPE_3630, ContentType.CONTENT_TYPE_3783, ContentType.CONTENT_TYPE_3463, ContentType.CONTENT_TYPE_3347, ContentType.CONTENT_TYPE_3081,
				ContentType.CONTENT_TYPE_3218, ContentType.CONTENT_TYPE_3795, ContentType.CONTENT_TYPE_2835, ContentType.CONTENT_TYPE_3807, ContentType.CONTENT_TYPE_3131, ContentType.CONTENT_TYPE_3685, ContentType.CONTENT_TYPE_3514, ContentType.CONTENT_TYPE_3839, ContentType.CONTENT_TYPE_3500, ContentType.CONTENT_TYPE_3066, ContentType.CONTENT_TYPE_3550, ContentType.CONTENT_TYPE_3338, ContentType.CONTENT_TYPE_3712,
				ContentType.CONTENT_TYPE_2876, ContentType.CONTENT_TYPE_3076, ContentType.CONTENT_TYPE_3070, ContentType.CONTENT_TYPE_3097, ContentType.CONTENT_TYPE_3094, ContentType.CONTENT_TYPE_3134, ContentType.CONTENT_TYPE_3198, ContentType.CONTENT_TYPE_3583, ContentType.CONTENT_TYPE_3052, ContentType.CONTENT_TYPE_3781, ContentType.CONTENT_TYPE_3350, ContentType.CONTENT_TYPE_3420, ContentType.CONTENT_TYPE_3262,
				ContentType.CONTENT_TYPE_3417, ContentType.CONTENT_TYPE_3562, ContentType.CONTENT_TYPE_2938, ContentType.CONTENT_TYPE_2837, ContentType.CONTENT_TYPE_3086, ContentType.CONTENT_TYPE_3321, ContentType.CONTENT_TYPE_3340, ContentType.CONTENT_TYPE_2840, ContentType.CONTENT_TYPE_3423, ContentType.CONTENT_TYPE_3900, ContentType.CONTENT_TYPE_2939, ContentType.CONTENT_TYPE_3285, ContentType.CONTENT_TYPE_3236,
				ContentType.CONTENT_TYPE_3836, ContentType.CONTENT_TYPE_2993, ContentType.CONTENT_TYPE_3132, ContentType.CONTENT_TYPE_2923, ContentType.CONTENT_TYPE_3096, ContentType.CONTENT_TYPE_3551, ContentType.CONTENT_TYPE_3310, ContentType.CONTENT_TYPE_3050, ContentType.CONTENT_TYPE_2975, ContentType.CONTENT_TYPE_3466, ContentType.CONTENT_TYPE_3031, ContentType.CONTENT_TYPE_3862, ContentType.CONTENT_TYPE_3733,
				ContentType.CONTENT_TYPE_3482, ContentType.CONTENT_TYPE_3010, ContentType.CONTENT_TYPE_3254, ContentType.CONTENT_TYPE_3488, ContentType.CONTENT_TYPE_3098, ContentType.CONTENT_TYPE_3827, ContentType.CONTENT_TYPE_3594, ContentType.CONTENT_TYPE_3447, ContentType.CONTENT_TYPE_3561, ContentType.CONTENT_TYPE_3230, ContentType.CONTENT_TYPE_3042, ContentType.CONTENT_TYPE_3296, ContentType.CONTENT_TYPE_3538,
				ContentType.CONTENT_TYPE_3343, ContentType.CONTENT_TYPE_3053, ContentType.CONTENT_TYPE_3722, ContentType.CONTENT_TYPE_3108, ContentType.CONTENT_TYPE_3541, ContentType.CONTENT_TYPE_3113, ContentType.CONTENT_TYPE_3769, ContentType.CONTENT_TYPE_3332, ContentType.CONTENT_TYPE_3857, ContentType.CONTENT_TYPE_2847, ContentType.CONTENT_TYPE_2990, ContentType.CONTENT_TYPE_3221, ContentType.CONTENT_TYPE_3898,
				ContentType.CONTENT_TYPE_3146, ContentType.CONTENT_TYPE_3660, ContentType.CONTENT_TYPE_3348, ContentType.CONTENT_TYPE_3391, ContentType.CONTENT_TYPE_3899, ContentType.CONTENT_TYPE_3768, ContentType.CONTENT_TYPE_3648, ContentType.CONTENT_TYPE_3109, ContentType.CONTENT_TYPE_3073, ContentType.CONTENT_TYPE_3489, ContentType.CONTENT_TYPE_3303, ContentType.CONTENT_TYPE_3106, ContentType.CONTENT_TYPE_3940,
				ContentType.CONTENT_TYPE_2955, ContentType.CONTENT_TYPE_3419, ContentType.CONTENT_TYPE_3708, ContentType.CONTENT_TYPE_3304, ContentType.CONTENT_TYPE_3863, ContentType.CONTENT_TYPE_3091, ContentType.CONTENT_TYPE_3006, ContentType.CONTENT_TYPE_3906, ContentType.CONTENT_TYPE_3078, ContentType.CONTENT_TYPE_3750, ContentType.CONTENT_TYPE_3273, ContentType.CONTENT_TYPE_3519, ContentType.CONTENT_TYPE_3874,
				ContentType.CONTENT_TYPE_3792, ContentType.CONTENT_TYPE_3129, ContentType.CONTENT_TYPE_3860, ContentType.CONTENT_TYPE_3884, ContentType.CONTENT_TYPE_3030, ContentType.CONTENT_TYPE_3369, ContentType.CONTENT_TYPE_3818, ContentType.CONTENT_TYPE_2862, ContentType.CONTENT_TYPE_3678, ContentType.CONTENT_TYPE_3439, ContentType.CONTENT_TYPE_3358, ContentType.CONTENT_TYPE_3690, ContentType.CONTENT_TYPE_3154,
				ContentType.CONTENT_TYPE_3568, ContentType.CONTENT_TYPE_3921, ContentType.CONTENT_TYPE_3138, ContentType.CONTENT_TYPE_2978, ContentType.CONTENT_TYPE_3491, ContentType.CONTENT_TYPE_2977, ContentType.CONTENT_TYPE_3635, ContentType.CONTENT_TYPE_3605, ContentType.CONTENT_TYPE_3728, ContentType.CONTENT_TYPE_2915, ContentType.CONTENT_TYPE_3224, ContentType.CONTENT_TYPE_3591, ContentType.CONTENT_TYPE_2836,
				ContentType.CONTENT_TYPE_3309, ContentType.CONTENT_TYPE_2838, ContentType.CONTENT_TYPE_3600, ContentType.CONTENT_TYPE_3723, ContentType.CONTENT_TYPE_3454, ContentType.CONTENT_TYPE_3656, ContentType.CONTENT_TYPE_2927, ContentType.CONTENT_TYPE_3450, ContentType.CONTENT_TYPE_2983, ContentType.CONTENT_TYPE_3506, ContentType.CONTENT_TYPE_3557, ContentType.CONTENT_TYPE_3103, ContentType.CONTENT_TYPE_3278,
				ContentType.CONTENT_TYPE_3261, ContentType.CONTENT_TYPE_3911, ContentType.CONTENT_TYPE_3615, ContentType.CONTENT_TYPE_3200, ContentType.CONTENT_TYPE_2868, ContentType.CONTENT_TYPE_3621, ContentType.CONTENT_TYPE_3124, ContentType.CONTENT_TYPE_2859, ContentType.CONTENT_TYPE_3054, ContentType.CONTENT_TYPE_3603, ContentType.CONTENT_TYPE_3128, ContentType.CONTENT_TYPE_3791, ContentType.CONTENT_TYPE_3744,
				ContentType.CONTENT_TYPE_3320, ContentType.CONTENT_TYPE_3616, ContentType.CONTENT_TYPE_2893, ContentType.CONTENT_TYPE_3877, ContentType.CONTENT_TYPE_3346, ContentType.CONTENT_TYPE_3421, ContentType.CONTENT_TYPE_3019, ContentType.CONTENT_TYPE_3558, ContentType.CONTENT_TYPE_2974, ContentType.CONTENT_TYPE_3060, ContentType.CONTENT_TYPE_3087, ContentType.CONTENT_TYPE_3104, ContentType.CONTENT_TYPE_2841,
				ContentType.CONTENT_TYPE_3705, ContentType.CONTENT_TYPE_3683, ContentType.CONTENT_TYPE_3387, ContentType.CONTENT_TYPE_2996, ContentType.CONTENT_TYPE_3413, ContentType.CONTENT_TYPE_3796, ContentType.CONTENT_TYPE_3511, ContentType.CONTENT_TYPE_3799, ContentType.CONTENT_TYPE_3351, ContentType.CONTENT_TYPE_3025, ContentType.CONTENT_TYPE_2860, ContentType.CONTENT_TYPE_3401, ContentType.CONTENT_TYPE_3855,
				ContentType.CONTENT_TYPE_3644, ContentType.CONTENT_TYPE_3143, ContentType.CONTENT_TYPE_3844, ContentType.CONTENT_TYPE_3611, ContentType.CONTENT_TYPE_3220, ContentType.CONTENT_TYPE_3144, ContentType.CONTENT_TYPE_3751, ContentType.CONTENT_TYPE_2869, ContentType.CONTENT_TYPE_3481, ContentType.CONTENT_TYPE_2936, ContentType.CONTENT_TYPE_3765, ContentType.CONTENT_TYPE_3601, ContentType.CONTENT_TYPE_2969,
				ContentType.CONTENT_TYPE_2886, ContentType.CONTENT_TYPE_2998, ContentType.CONTENT_TYPE_2918, ContentType.CONTENT_TYPE_3806, ContentType.CONTENT_TYPE_3707, ContentType.CONTENT_TYPE_3191, ContentType.CONTENT_TYPE_3072, ContentType.CONTENT_TYPE_3465, ContentType.CONTENT_TYPE_3223, ContentType.CONTENT_TYPE_3368, ContentType.CONTENT_TYPE_3355, ContentType.CONTENT_TYPE_3083, ContentType.CONTENT_TYPE_2853,
				ContentType.CONTENT_TYPE_3013, ContentType.CONTENT_TYPE_3457, ContentType.CONTENT_TYPE_3024, ContentType.CONTENT_TYPE_2964, ContentType.CONTENT_TYPE_3167, ContentType.CONTENT_TYPE_2967, ContentType.CONTENT_TYPE_3515, ContentType.CONTENT_TYPE_3658, ContentType.CONTENT_TYPE_2910, ContentType.CONTENT_TYPE_3056, ContentType.CONTENT_TYPE_3764, ContentType.CONTENT_TYPE_3404, ContentType.CONTENT_TYPE_3315,
				ContentType.CONTENT_TYPE_3499, ContentType.CONTENT_TYPE_3850, ContentType.CONTENT_TYPE_3207, ContentType.CONTENT_TYPE_3474, ContentType.CONTENT_TYPE_3093, ContentType.CONTENT_TYPE_3789, ContentType.CONTENT_TYPE_3252, ContentType.CONTENT_TYPE_3526, ContentType.CONTENT_TYPE_3199, ContentType.CONTENT_TYPE_3018, ContentType.CONTENT_TYPE_3585, ContentType.CONTENT_TYPE_3232, ContentType.CONTENT_TYPE_2842,
				ContentType.CONTENT_TYPE_2854, ContentType.CONTENT_TYPE_3416, ContentType.CONTENT_TYPE_2851, ContentType.CONTENT_TYPE_3892, ContentType.CONTENT_TYPE_3724, ContentType.CONTENT_TYPE_3379, ContentType.CONTENT_TYPE_3691, ContentType.CONTENT_TYPE_3067, ContentType.CONTENT_TYPE_3773, ContentType.CONTENT_TYPE_3535, ContentType.CONTENT_TYPE_2898, ContentType.CONTENT_TYPE_3737, ContentType.CONTENT_TYPE_3819,
				ContentType.CONTENT_TYPE_3910, ContentType.CONTENT_TYPE_2949, ContentType.CONTENT_TYPE_2916, ContentType.CONTENT_TYPE_3652, ContentType.CONTENT_TYPE_3905, ContentType.CONTENT_TYPE_2864, ContentType.CONTENT_TYPE_2903, ContentType.CONTENT_TYPE_3543, ContentType.CONTENT_TYPE_3565, ContentType.CONTENT_TYPE_3480, ContentType.CONTENT_TYPE_3373, ContentType.CONTENT_TYPE_3688, ContentType.CONTENT_TYPE_2921,
				ContentType.CONTENT_TYPE_3820, ContentType.CONTENT_TYPE_3193, ContentType.CONTENT_TYPE_3837, ContentType.CONTENT_TYPE_3627, ContentType.CONTENT_TYPE_2994, ContentType.CONTENT_TYPE_3079, ContentType.CONTENT_TYPE_3886, ContentType.CONTENT_TYPE_3861, ContentType.CONTENT_TYPE_3192, ContentType.CONTENT_TYPE_3718, ContentType.CONTENT_TYPE_3335, ContentType.CONTENT_TYPE_3386, ContentType.CONTENT_TYPE_3487,
				ContentType.CONTENT_TYPE_3631, ContentType.CONTENT_TYPE_3814, ContentType.CONTENT_TYPE_3452, ContentType.CONTENT_TYPE_3709, ContentType.CONTENT_TYPE_3290, ContentType.CONTENT_TYPE_3151, ContentType.CONTENT_TYPE_3293, ContentType.CONTENT_TYPE_3241, ContentType.CONTENT_TYPE_3407, ContentType.CONTENT_TYPE_2928, ContentType.CONTENT_TYPE_3370, ContentType.CONTENT_TYPE_3784, ContentType.CONTENT_TYPE_3908,
				ContentType.CONTENT_TYPE_2934, ContentType.CONTENT_TYPE_3216, ContentType.CONTENT_TYPE_2973, ContentType.CONTENT_TYPE_3007, ContentType.CONTENT_TYPE_2861, ContentType.CONTENT_TYPE_3011, ContentType.CONTENT_TYPE_3142, ContentType.CONTENT_TYPE_3071, ContentType.CONTENT_TYPE_3650, ContentType.CONTENT_TYPE_3260, ContentType.CONTENT_TYPE_2839, ContentType.CONTENT_TYPE_2887, ContentType.CONTENT_TYPE_2913,
				ContentType.CONTENT_TYPE_3380, ContentType.CONTENT_TYPE_3876, ContentType.CONTENT_TYPE_3237, ContentType.CONTENT_TYPE_3518, ContentType.CONTENT_TYPE_3226, ContentType.CONTENT_TYPE_3843, ContentType.CONTENT_TYPE_3012, ContentType.CONTENT_TYPE_2899, ContentType.CONTENT_TYPE_3646, ContentType.CONTENT_TYPE_3501, ContentType.CONTENT_TYPE_3620, ContentType.CONTENT_TYPE_3800, ContentType.CONTENT_TYPE_3549,
				ContentType.CONTENT_TYPE_3381, ContentType.CONTENT_TYPE_3949, ContentType.CONTENT_TYPE_3206, ContentType.CONTENT_TYPE_3362, ContentType.CONTENT_TYPE_3720, ContentType.CONTENT_TYPE_3680, ContentType.CONTENT_TYPE_3853, ContentType.CONTENT_TYPE_3727, ContentType.CONTENT_TYPE_3746, ContentType.CONTENT_TYPE_3797, ContentType.CONTENT_TYPE_3698, ContentType.CONTENT_TYPE_3479, ContentType.CONTENT_TYPE_3000,
				ContentType.CONTENT_TYPE_2917, ContentType.CONTENT_TYPE_2850, ContentType.CONTENT_TYPE_3118, ContentType.CONTENT_TYPE_3946, ContentType.CONTENT_TYPE_3703, ContentType.CONTENT_TYPE_3741, ContentType.CONTENT_TYPE_3434, ContentType.CONTENT_TYPE_3075, ContentType.CONTENT_TYPE_3706, ContentType.CONTENT_TYPE_3891, ContentType.CONTENT_TYPE_3866, ContentType.CONTENT_TYPE_3336, ContentType.CONTENT_TYPE_3046,
				ContentType.CONTENT_TYPE_3406, ContentType.CONTENT_TYPE_3760, ContentType.CONTENT_TYPE_3014, ContentType.CONTENT_TYPE_3114, ContentType.CONTENT_TYPE_3021, ContentType.CONTENT_TYPE_3301, ContentType.CONTENT_TYPE_3161, ContentType.CONTENT_TYPE_3017, ContentType.CONTENT_TYPE_3824, ContentType.CONTENT_TYPE_3435, ContentType.CONTENT_TYPE_3364, ContentType.CONTENT_TYPE_2895, ContentType.CONTENT_TYPE_3868,
				ContentType.CONTENT_TYPE_3475, ContentType.CONTENT_TYPE_3264, ContentType.CONTENT_TYPE_3505, ContentType.CONTENT_TYPE_3677, ContentType.CONTENT_TYPE_3432, ContentType.CONTENT_TYPE_3556, ContentType.CONTENT_TYPE_3745, ContentType.CONTENT_TYPE_3529, ContentType.CONTENT_TYPE_3894, ContentType.CONTENT_TYPE_3318, ContentType.CONTENT_TYPE_3090, ContentType.CONTENT_TYPE_3897, ContentType.CONTENT_TYPE_2989,
				ContentType.CONTENT_TYPE_2897, ContentType.CONTENT_TYPE_3838, ContentType.CONTENT_TYPE_3448, ContentType.CONTENT_TYPE_2873, ContentType.CONTENT_TYPE_3873, ContentType.CONTENT_TYPE_3121, ContentType.CONTENT_TYPE_3280, ContentType.CONTENT_TYPE_3775, ContentType.CONTENT_TYPE_3267, ContentType.CONTENT_TYPE_2940, ContentType.CONTENT_TYPE_3809, ContentType.CONTENT_TYPE_3673, ContentType.CONTENT_TYPE_3392,
				ContentType.CONTENT_TYPE_3825, ContentType.CONTENT_TYPE_3938, ContentType.CONTENT_TYPE_3460, ContentType.CONTENT_TYPE_3305, ContentType.CONTENT_TYPE_3766, ContentType.CONTENT_TYPE_3388, ContentType.CONTENT_TYPE_3666, ContentType.CONTENT_TYPE_3377, ContentType.CONTENT_TYPE_3208, ContentType.CONTENT_TYPE_3402, ContentType.CONTENT_TYPE_3393, ContentType.CONTENT_TYPE_2834, ContentType.CONTENT_TYPE_3057,
				ContentType.CONTENT_TYPE_3187, ContentType.CONTENT_TYPE_3125, ContentType.CONTENT_TYPE_3422, ContentType.CONTENT_TYPE_3282, ContentType.CONTENT_TYPE_3869, ContentType.CONTENT_TYPE_3395, ContentType.CONTENT_TYPE_2980, ContentType.CONTENT_TYPE_3490, ContentType.CONTENT_TYPE_3914, ContentType.CONTENT_TYPE_3429, ContentType.CONTENT_TYPE_3679, ContentType.CONTENT_TYPE_3539, ContentType.CONTENT_TYPE_3715,
				ContentType.CONTENT_TYPE_2965, ContentType.CONTENT_TYPE_3534, ContentType.CONTENT_TYPE_3618, ContentType.CONTENT_TYPE_2960, ContentType.CONTENT_TYPE_3185, ContentType.CONTENT_TYPE_3044, ContentType.CONTENT_TYPE_3249, ContentType.CONTENT_TYPE_3512, ContentType.CONTENT_TYPE_3037, ContentType.CONTENT_TYPE_2958, ContentType.CONTENT_TYPE_3581, ContentType.CONTENT_TYPE_3802, ContentType.CONTENT_TYPE_3736,
				ContentType.CONTENT_TYPE_2865, ContentType.CONTENT_TYPE_2933, ContentType.CONTENT_TYPE_3005, ContentType.CONTENT_TYPE_3624, ContentType.CONTENT_TYPE_3546, ContentType.CONTENT_TYPE_3367, ContentType.CONTENT_TYPE_3929, ContentType.CONTENT_TYPE_3598, ContentType.CONTENT_TYPE_2951, ContentType.CONTENT_TYPE_3297, ContentType.CONTENT_TYPE_3933, ContentType.CONTENT_TYPE_3324, ContentType.CONTENT_TYPE_2952,
				ContentType.CONTENT_TYPE_2948, ContentType.CONTENT_TYPE_3136, ContentType.CONTENT_TYPE_3095, ContentType.CONTENT_TYPE_3870, ContentType.CONTENT_TYPE_3548, ContentType.CONTENT_TYPE_3582, ContentType.CONTENT_TYPE_3821, ContentType.CONTENT_TYPE_3398, ContentType.CONTENT_TYPE_3865, ContentType.CONTENT_TYPE_3525, ContentType.CONTENT_TYPE_2926, ContentType.CONTENT_TYPE_3361, ContentType.CONTENT_TYPE_3923,
				ContentType.CONTENT_TYPE_3757, ContentType.CONTENT_TYPE_3168, ContentType.CONTENT_TYPE_3175, ContentType.CONTENT_TYPE_3150, ContentType.CONTENT_TYPE_3015, ContentType.CONTENT_TYPE_3609, ContentType.CONTENT_TYPE_3831, ContentType.CONTENT_TYPE_3564, ContentType.CONTENT_TYPE_3922, ContentType.CONTENT_TYPE_3840, ContentType.CONTENT_TYPE_3569, ContentType.CONTENT_TYPE_3111, ContentType.CONTENT_TYPE_3245,
				ContentType.CONTENT_TYPE_2944, ContentType.CONTENT_TYPE_3719, ContentType.CONTENT_TYPE_3864, ContentType.CONTENT_TYPE_3574, ContentType.CONTENT_TYPE_3209, ContentType.CONTENT_TYPE_3313, ContentType.CONTENT_TYPE_3917, ContentType.CONTENT_TYPE_3586, ContentType.CONTENT_TYPE_2881, ContentType.CONTENT_TYPE_2883, ContentType.CONTENT_TYPE_3944, ContentType.CONTENT_TYPE_3670, ContentType.CONTENT_TYPE_3425,
				ContentType.CONTENT_TYPE_2882, ContentType.CONTENT_TYPE_3330, ContentType.CONTENT_TYPE_3761, ContentType.CONTENT_TYPE_3810, ContentType.CONTENT_TYPE_3485, ContentType.CONTENT_TYPE_3695, ContentType.CONTENT_TYPE_3759, ContentType.CONTENT_TYPE_3883, ContentType.CONTENT_TYPE_3291, ContentType.CONTENT_TYPE_3614, ContentType.CONTENT_TYPE_2914, ContentType.CONTENT_TYPE_3925, ContentType.CONTENT_TYPE_3250,
				ContentType.CONTENT_TYPE_3926, ContentType.CONTENT_TYPE_2942, ContentType.CONTENT_TYPE_3702, ContentType.CONTENT_TYPE_2878, ContentType.CONTENT_TYPE_3080, ContentType.CONTENT_TYPE_3516, ContentType.CONTENT_TYPE_3842, ContentType.CONTENT_TYPE_3675, ContentType.CONTENT_TYPE_3588, ContentType.CONTENT_TYPE_2971, ContentType.CONTENT_TYPE_2900, ContentType.CONTENT_TYPE_3440, ContentType.CONTENT_TYPE_3217,
				ContentType.CONTENT_TYPE_3141, ContentType.CONTENT_TYPE_3743, ContentType.CONTENT_TYPE_3259, ContentType.CONTENT_TYPE_3427, ContentType.CONTENT_TYPE_3062, ContentType.CONTENT_TYPE_3127, ContentType.CONTENT_TYPE_3215, ContentType.CONTENT_TYPE_3334, ContentType.CONTENT_TYPE_3570, ContentType.CONTENT_TYPE_3924, ContentType.CONTENT_TYPE_2961, ContentType.CONTENT_TYPE_3372, ContentType.CONTENT_TYPE_2844,
				ContentType.CONTENT_TYPE_3721, ContentType.CONTENT_TYPE_3009, ContentType.CONTENT_TYPE_3281, ContentType.CONTENT_TYPE_3366, ContentType.CONTENT_TYPE_3520, ContentType.CONTENT_TYPE_2894, ContentType.CONTENT_TYPE_3689, ContentType.CONTENT_TYPE_3295, ContentType.CONTENT_TYPE_3904, ContentType.CONTENT_TYPE_3172, ContentType.CONTENT_TYPE_3532, ContentType.CONTENT_TYPE_3471, ContentType.CONTENT_TYPE_2976,
				ContentType.CONTENT_TYPE_3176, ContentType.CONTENT_TYPE_3879, ContentType.CONTENT_TYPE_3730, ContentType.CONTENT_TYPE_3882, ContentType.CONTENT_TYPE_3126, ContentType.CONTENT_TYPE_2945, ContentType.CONTENT_TYPE_3268, ContentType.CONTENT_TYPE_3163, ContentType.CONTENT_TYPE_3786, ContentType.CONTENT_TYPE_3774, ContentType.CONTENT_TYPE_3445, ContentType.CONTENT_TYPE_3092, ContentType.CONTENT_TYPE_3502,
				ContentType.CONTENT_TYPE_3049, ContentType.CONTENT_TYPE_3747, ContentType.CONTENT_TYPE_3496, ContentType.CONTENT_TYPE_3110, ContentType.CONTENT_TYPE_3349, ContentType.CONTENT_TYPE_3088, ContentType.CONTENT_TYPE_3256, ContentType.CONTENT_TYPE_3812, ContentType.CONTENT_TYPE_3560, ContentType.CONTENT_TYPE_3265, ContentType.CONTENT_TYPE_3231, ContentType.CONTENT_TYPE_3662, ContentType.CONTENT_TYPE_3663,
				ContentType.CONTENT_TYPE_3643, ContentType.CONTENT_TYPE_3047, ContentType.CONTENT_TYPE_3055, ContentType.CONTENT_TYPE_3545, ContentType.CONTENT_TYPE_3682, ContentType.CONTENT_TYPE_3664, ContentType.CONTENT_TYPE_3159, ContentType.CONTENT_TYPE_3734, ContentType.CONTENT_TYPE_3665, ContentType.CONTENT_TYPE_3182, ContentType.CONTENT_TYPE_3476, ContentType.CONTENT_TYPE_2905, ContentType.CONTENT_TYPE_3753,
				ContentType.CONTENT_TYPE_3470, ContentType.CONTENT_TYPE_3823, ContentType.CONTENT_TYPE_3510, ContentType.CONTENT_TYPE_3258, ContentType.CONTENT_TYPE_3813, ContentType.CONTENT_TYPE_3378, ContentType.CONTENT_TYPE_3495, ContentType.CONTENT_TYPE_3356, ContentType.CONTENT_TYPE_3235, ContentType.CONTENT_TYPE_3902, ContentType.CONTENT_TYPE_3314, ContentType.CONTENT_TYPE_2856, ContentType.CONTENT_TYPE_3414,
				ContentType.CONTENT_TYPE_3714, ContentType.CONTENT_TYPE_3077, ContentType.CONTENT_TYPE_3725, ContentType.CONTENT_TYPE_3442, ContentType.CONTENT_TYPE_3064, ContentType.CONTENT_TYPE_2937, ContentType.CONTENT_TYPE_3173, ContentType.CONTENT_TYPE_3026, ContentType.CONTENT_TYPE_3390, ContentType.CONTENT_TYPE_3311, ContentType.CONTENT_TYPE_2987, ContentType.CONTENT_TYPE_2997, ContentType.CONTENT_TYPE_3613,
				ContentType.CONTENT_TYPE_3729, ContentType.CONTENT_TYPE_3274, ContentType.CONTENT_TYPE_3607, ContentType.CONTENT_TYPE_3325, ContentType.CONTENT_TYPE_3247, ContentType.CONTENT_TYPE_3084, ContentType.CONTENT_TYPE_3120, ContentType.CONTENT_TYPE_3100, ContentType.CONTENT_TYPE_3592, ContentType.CONTENT_TYPE_3165, ContentType.CONTENT_TYPE_2954, ContentType.CONTENT_TYPE_3805, ContentType.CONTENT_TYPE_2920,
				ContentType.CONTENT_TYPE_3178, ContentType.CONTENT_TYPE_2843, ContentType.CONTENT_TYPE_3566, ContentType.CONTENT_TYPE_3130, ContentType.CONTENT_TYPE_3639, ContentType.CONTENT_TYPE_3287, ContentType.CONTENT_TYPE_3443, ContentType.CONTENT_TYPE_3749, ContentType.CONTENT_TYPE_3222, ContentType.CONTENT_TYPE_3289, ContentType.CONTENT_TYPE_3352, ContentType.CONTENT_TYPE_3915, ContentType.CONTENT_TYPE_3020,
				ContentType.CONTENT_TYPE_3371, ContentType.CONTENT_TYPE_3022, ContentType.CONTENT_TYPE_3375, ContentType.CONTENT_TYPE_2879, ContentType.CONTENT_TYPE_3189, ContentType.CONTENT_TYPE_2909, ContentType.CONTENT_TYPE_3735, ContentType.CONTENT_TYPE_3035, ContentType.CONTENT_TYPE_3082, ContentType.CONTENT_TYPE_3179, ContentType.CONTENT_TYPE_3655, ContentType.CONTENT_TYPE_3277, ContentType.CONTENT_TYPE_3597,
				ContentType.CONTENT_TYPE_2911, ContentType.CONTENT_TYPE_3841, ContentType.CONTENT_TYPE_3575, ContentType.CONTENT_TYPE_3194, ContentType.CONTENT_TYPE_3694, ContentType.CONTENT_TYPE_3061, ContentType.CONTENT_TYPE_3755, ContentType.CONTENT_TYPE_2970, ContentType.CONTENT_TYPE_3016, ContentType.CONTENT_TYPE_3433, ContentType.CONTENT_TYPE_3801, ContentType.CONTENT_TYPE_3240, ContentType.CONTENT_TYPE_3555,
				ContentType.CONTENT_TYPE_3409, ContentType.CONTENT_TYPE_3754, ContentType.CONTENT_TYPE_3717, ContentType.CONTENT_TYPE_3438, ContentType.CONTENT_TYPE_3286, ContentType.CONTENT_TYPE_3687, ContentType.CONTENT_TYPE_3610, ContentType.CONTENT_TYPE_3294, ContentType.CONTENT_TYPE_3653, ContentType.CONTENT_TYPE_3399, ContentType.CONTENT_TYPE_3039, ContentType.CONTENT_TYPE_3357, ContentType.CONTENT_TYPE_3112,
				ContentType.CONTENT_TYPE_3040, ContentType.CONTENT_TYPE_2941, ContentType.CONTENT_TYPE_3158, ContentType.CONTENT_TYPE_3672, ContentType.CONTENT_TYPE_3459, ContentType.CONTENT_TYPE_3341, ContentType.CONTENT_TYPE_3483, ContentType.CONTENT_TYPE_3363, ContentType.CONTENT_TYPE_3638, ContentType.CONTENT_TYPE_3461, ContentType.CONTENT_TYPE_3777, ContentType.CONTENT_TYPE_3572, ContentType.CONTENT_TYPE_3553,
				ContentType.CONTENT_TYPE_3934, ContentType.CONTENT_TYPE_2863, ContentType.CONTENT_TYPE_3942, ContentType.CONTENT_TYPE_3323, ContentType.CONTENT_TYPE_2827, ContentType.CONTENT_TYPE_3467, ContentType.CONTENT_TYPE_3344, ContentType.CONTENT_TYPE_2986, ContentType.CONTENT_TYPE_3832, ContentType.CONTENT_TYPE_3793, ContentType.CONTENT_TYPE_3119, ContentType.CONTENT_TYPE_3889, ContentType.CONTENT_TYPE_3816,
				ContentType.CONTENT_TYPE_3661, ContentType.CONTENT_TYPE_3508, ContentType.CONTENT_TYPE_3596, ContentType.CONTENT_TYPE_2947, ContentType.CONTENT_TYPE_3604, ContentType.CONTENT_TYPE_2857, ContentType.CONTENT_TYPE_3919, ContentType.CONTENT_TYPE_2875, ContentType.CONTENT_TYPE_2991, ContentType.CONTENT_TYPE_3763, ContentType.CONTENT_TYPE_3426, ContentType.CONTENT_TYPE_3410, ContentType.CONTENT_TYPE_2867,
				ContentType.CONTENT_TYPE_3619, ContentType.CONTENT_TYPE_2984, ContentType.CONTENT_TYPE_3507, ContentType.CONTENT_TYPE_2830, ContentType.CONTENT_TYPE_3517, ContentType.CONTENT_TYPE_3513, ContentType.CONTENT_TYPE_3041, ContentType.CONTENT_TYPE_3164, ContentType.CONTENT_TYPE_3183, ContentType.CONTENT_TYPE_3881, ContentType.CONTENT_TYPE_2848, ContentType.CONTENT_TYPE_3477, ContentType.CONTENT_TYPE_3302,
				ContentType.CONTENT_TYPE_3242, ContentType.CONTENT_TYPE_3074, ContentType.CONTENT_TYPE_3492, ContentType.CONTENT_TYPE_2946, ContentType.CONTENT_TYPE_3920, ContentType.CONTENT_TYPE_3494, ContentType.CONTENT_TYPE_3458, ContentType.CONTENT_TYPE_3941, ContentType.CONTENT_TYPE_3279, ContentType.CONTENT_TYPE_3896, ContentType.CONTENT_TYPE_3437, ContentType.CONTENT_TYPE_3284, ContentType.CONTENT_TYPE_3115,
				ContentType.CONTENT_TYPE_2962, ContentType.CONTENT_TYPE_3937, ContentType.CONTENT_TYPE_3945, ContentType.CONTENT_TYPE_3493, ContentType.CONTENT_TYPE_3051, ContentType.CONTENT_TYPE_3846, ContentType.CONTENT_TYPE_3004, ContentType.CONTENT_TYPE_3255, ContentType.CONTENT_TYPE_3248, ContentType.CONTENT_TYPE_3587, ContentType.CONTENT_TYPE_3201, ContentType.CONTENT_TYPE_3353, ContentType.CONTENT_TYPE_3342,
				ContentType.CONTENT_TYPE_3181, ContentType.CONTENT_TYPE_3149, ContentType.CONTENT_TYPE_3139, ContentType.CONTENT_TYPE_3122, ContentType.CONTENT_TYPE_3542, ContentType.CONTENT_TYPE_3756, ContentType.CONTENT_TYPE_3849, ContentType.CONTENT_TYPE_2972, ContentType.CONTENT_TYPE_3595, ContentType.CONTENT_TYPE_2891, ContentType.CONTENT_TYPE_3043, ContentType.CONTENT_TYPE_2981, ContentType.CONTENT_TYPE_3246,
				ContentType.CONTENT_TYPE_2931, ContentType.CONTENT_TYPE_3430, ContentType.CONTENT_TYPE_3772, ContentType.CONTENT_TYPE_3431, ContentType.CONTENT_TYPE_3244, ContentType.CONTENT_TYPE_3360, ContentType.CONTENT_TYPE_3008, ContentType.CONTENT_TYPE_3871, ContentType.CONTENT_TYPE_2922, ContentType.CONTENT_TYPE_3473, ContentType.CONTENT_TYPE_3428, ContentType.CONTENT_TYPE_3339, ContentType.CONTENT_TYPE_3408,
				ContentType.CONTENT_TYPE_3464, ContentType.CONTENT_TYPE_3486, ContentType.CONTENT_TYPE_3034, ContentType.CONTENT_TYPE_3740, ContentType.CONTENT_TYPE_3623, ContentType.CONTENT_TYPE_3522, ContentType.CONTENT_TYPE_3509, ContentType.CONTENT_TYPE_3116, ContentType.CONTENT_TYPE_3913, ContentType.CONTENT_TYPE_3811, ContentType.CONTENT_TYPE_3045, ContentType.CONTENT_TYPE_2890, ContentType.CONTENT_TYPE_3155,
				ContentType.CONTENT_TYPE_3263, ContentType.CONTENT_TYPE_3770, ContentType.CONTENT_TYPE_3028, ContentType.CONTENT_TYPE_3451, ContentType.CONTENT_TYPE_3798, ContentType.CONTENT_TYPE_3424, ContentType.CONTENT_TYPE_3552, ContentType.CONTENT_TYPE_3276, ContentType.CONTENT_TYPE_3858, ContentType.CONTENT_TYPE_3160, ContentType.CONTENT_TYPE_3684, ContentType.CONTENT_TYPE_3403, ContentType.CONTENT_TYPE_3576,
				ContentType.CONTENT_TYPE_3697, ContentType.CONTENT_TYPE_3758, ContentType.CONTENT_TYPE_3174, ContentType.CONTENT_TYPE_3927, ContentType.CONTENT_TYPE_3213, ContentType.CONTENT_TYPE_3668, ContentType.CONTENT_TYPE_3068, ContentType.CONTENT_TYPE_3554, ContentType.CONTENT_TYPE_3536, ContentType.CONTENT_TYPE_3742, ContentType.CONTENT_TYPE_3932, ContentType.CONTENT_TYPE_2957, ContentType.CONTENT_TYPE_2901,
				ContentType.CONTENT_TYPE_3625, ContentType.CONTENT_TYPE_3196, ContentType.CONTENT_TYPE_3752, ContentType.CONTENT_TYPE_3531, ContentType.CONTENT_TYPE_3817, ContentType.CONTENT_TYPE_3299, ContentType.CONTENT_TYPE_3166, ContentType.CONTENT_TYPE_3612, ContentType.CONTENT_TYPE_3308, ContentType.CONTENT_TYPE_2858, ContentType.CONTENT_TYPE_3027, ContentType.CONTENT_TYPE_3219, ContentType.CONTENT_TYPE_3065,
				ContentType.CONTENT_TYPE_2982, ContentType.CONTENT_TYPE_2871, ContentType.CONTENT_TYPE_3584, ContentType.CONTENT_TYPE_3671, ContentType.CONTENT_TYPE_3771, ContentType.CONTENT_TYPE_3418, ContentType.CONTENT_TYPE_3300, ContentType.CONTENT_TYPE_2935, ContentType.CONTENT_TYPE_3455, ContentType.CONTENT_TYPE_3441, ContentType.CONTENT_TYPE_3916, ContentType.CONTENT_TYPE_3107, ContentType.CONTENT_TYPE_3872,
				ContentType.CONTENT_TYPE_3674, ContentType.CONTENT_TYPE_3345, ContentType.CONTENT_TYPE_3002, ContentType.CONTENT_TYPE_3283, ContentType.CONTENT_TYPE_3003, ContentType.CONTENT_TYPE_3069, ContentType.CONTENT_TYPE_3153, ContentType.CONTENT_TYPE_3089, ContentType.CONTENT_TYPE_2877, ContentType.CONTENT_TYPE_3767, ContentType.CONTENT_TYPE_2874, ContentType.CONTENT_TYPE_3815, ContentType.CONTENT_TYPE_3589,
				ContentType.CONTENT_TYPE_3669, ContentType.CONTENT_TYPE_3943, ContentType.CONTENT_TYPE_3202, ContentType.CONTENT_TYPE_3484, ContentType.CONTENT_TYPE_3659, ContentType.CONTENT_TYPE_3444, ContentType.CONTENT_TYPE_3602, ContentType.CONTENT_TYPE_3271, ContentType.CONTENT_TYPE_3152, ContentType.CONTENT_TYPE_3412, ContentType.CONTENT_TYPE_3696, ContentType.CONTENT_TYPE_3537, ContentType.CONTENT_TYPE_2826,
				ContentType.CONTENT_TYPE_3462, ContentType.CONTENT_TYPE_3847, ContentType.CONTENT_TYPE_3559, ContentType.CONTENT_TYPE_2884, ContentType.CONTENT_TYPE_3038, ContentType.CONTENT_TYPE_3888, ContentType.CONTENT_TYPE_3918, ContentType.CONTENT_TYPE_3243, ContentType.CONTENT_TYPE_3599, ContentType.CONTENT_TYPE_3649, ContentType.CONTENT_TYPE_3389, ContentType.CONTENT_TYPE_2932, ContentType.CONTENT_TYPE_3867,
				ContentType.CONTENT_TYPE_3400, ContentType.CONTENT_TYPE_3640, ContentType.CONTENT_TYPE_3234, ContentType.CONTENT_TYPE_2930, ContentType.CONTENT_TYPE_3573, ContentType.CONTENT_TYPE_3195, ContentType.CONTENT_TYPE_3681, ContentType.CONTENT_TYPE_3156, ContentType.CONTENT_TYPE_3790, ContentType.CONTENT_TYPE_3228, ContentType.CONTENT_TYPE_2852, ContentType.CONTENT_TYPE_2963, ContentType.CONTENT_TYPE_3878,
				ContentType.CONTENT_TYPE_3830, ContentType.CONTENT_TYPE_3808, ContentType.CONTENT_TYPE_3738, ContentType.CONTENT_TYPE_3928, ContentType.CONTENT_TYPE_3567, ContentType.CONTENT_TYPE_3835, ContentType.CONTENT_TYPE_3376, ContentType.CONTENT_TYPE_3787, ContentType.CONTENT_TYPE_3394, ContentType.CONTENT_TYPE_3778, ContentType.CONTENT_TYPE_3204, ContentType.CONTENT_TYPE_3385, ContentType.CONTENT_TYPE_3329,
				ContentType.CONTENT_TYPE_3692, ContentType.CONTENT_TYPE_2832, ContentType.CONTENT_TYPE_3319, ContentType.CONTENT_TYPE_2906, ContentType.CONTENT_TYPE_2904, ContentType.CONTENT_TYPE_3845, ContentType.CONTENT_TYPE_2995, ContentType.CONTENT_TYPE_2846, ContentType.CONTENT_TYPE_3854, ContentType.CONTENT_TYPE_3893, ContentType.CONTENT_TYPE_3269, ContentType.CONTENT_TYPE_2872, ContentType.CONTENT_TYPE_3577,
				ContentType.CONTENT_TYPE_3617, ContentType.CONTENT_TYPE_3626, ContentType.CONTENT_TYPE_2924, ContentType.CONTENT_TYPE_3211, ContentType.CONTENT_TYPE_3317, ContentType.CONTENT_TYPE_3936, ContentType.CONTENT_TYPE_3212, ContentType.CONTENT_TYPE_2896, ContentType.CONTENT_TYPE_3909, ContentType.CONTENT_TYPE_3739, ContentType.CONTENT_TYPE_3184, ContentType.CONTENT_TYPE_3571, ContentType.CONTENT_TYPE_3713,
				ContentType.CONTENT_TYPE_3359, ContentType.CONTENT_TYPE_3354, ContentType.CONTENT_TYPE_3785, ContentType.CONTENT_TYPE_3503, ContentType.CONTENT_TYPE_3704, ContentType.CONTENT_TYPE_3238, ContentType.CONTENT_TYPE_3468, ContentType.CONTENT_TYPE_3732, ContentType.CONTENT_TYPE_3270, ContentType.CONTENT_TYPE_3170, ContentType.CONTENT_TYPE_3803, ContentType.CONTENT_TYPE_2880, ContentType.CONTENT_TYPE_3530,
				ContentType.CONTENT_TYPE_3205, ContentType.CONTENT_TYPE_2828, ContentType.CONTENT_TYPE_3828, ContentType.CONTENT_TYPE_3935, ContentType.CONTENT_TYPE_3498, ContentType.CONTENT_TYPE_3848, ContentType.CONTENT_TYPE_3337, ContentType.CONTENT_TYPE_2979 };
	}

	// pops a component hash from the int stack; the high 16 bits select the interface
	static final void runComponentOp(ScriptContext state, int dummy) {
		// Moves the stack size down by one slot and reads that slot in the same expression, so the
		// hash is taken from the old top and the slot is free for later pushes. Everything called
		// next sees the stack without this value.
		int componentHash = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// The full hash goes to the component lookup, while only the high half picks the panel.
		// Because >> is an arithmetic shift, the hash must be non-negative to give a usable array
		// index. Example: 0x00050003 selects panels[5]. The context is passed on after the pop, so
		// any further stack use in the callee starts below the hash.
		DefinitionLoader3.runScriptSetSlot(ComponentRef.getComponentById(componentHash), ComponentRef.panels[componentHash >> 16], state, (byte)127);
	}

	// pops two ints and pushes their bitwise AND
	static final void bitwiseAnd(ScriptContext state, int dummy) {
		// Drops the size past both operands in one step. After this, left sits at the new top slot
		// and right just above it, both still readable because nothing has overwritten them.
		state.intStackSize -= -1140365234;
		// The value pushed first ends up in the lower slot and becomes the left operand. For AND
		// the order does not change the result, but it would matter if this were changed to a
		// non-commutative operation.
		int left = state.intStack[state.intStackSize * 2028895127];
		// The slot one above the new top holds the value pushed last.
		int right = state.intStack[1 + 2028895127 * state.intStackSize];
		// Advances by one slot and writes at the top, which is the slot that held left. The net
		// effect is two values in and one out. Example: 12 (1100) and 10 (1010) give 8 (1000), and
		// the stack ends one entry shorter than it started.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = left & right;
	}

	// pops two ints and sets the client position (x, y) from them
	static final void runClientCommand(ScriptContext state, int dummy) {
		// Moves down past both arguments before reading them. Unlike bitwiseAnd, the size is not
		// advanced again afterward, so both values are consumed and nothing is pushed back.
		state.intStackSize -= -1140365234;
		// The value pushed first becomes the first argument and the one pushed last becomes the
		// second. Swapping the two index expressions would reverse them. The third argument is
		// always 0 from this path.
		// The same call as AreaLayoutAction makes: x and y with z 0.
		EffectManager.setClientPosition(state.intStack[2028895127 * state.intStackSize],
				state.intStack[1 + 2028895127 * state.intStackSize], 0, (byte)-80);
	}

	// number of bytes the sequence takes when encoded as UTF-8
	public static int getUtf8Length(CharSequence sequence, int dummy) {
		// Read once before the loop. A null sequence throws NullPointerException here, and an
		// empty one skips the loop and returns 0.
		int length = sequence.length();
		// An int total. It can overflow only for sequences longer than about 715 million
		// characters, since each character adds at most 3.
		int byteCount = 0;
		// Counts per UTF-16 char, not per code point, so the loop never groups surrogate pairs.
		for (int index = 0; index < length; index++) {
			// Each char is classified only by its numeric value, with no lookahead to the next
			// char.
			char ch = sequence.charAt(index);
			// Values 0 through 127 take one byte. This includes the zero char, which counts as 1.
			if (ch <= '\u007f') {
				// Example: "a" gives 1.
				byteCount++;
			} else if (ch <= '\u07ff') {
				// Values 128 through 2047 take two bytes. Example: 'é' (U+00E9) adds 2.
				byteCount += 2;
			} else {
				// Everything from U+0800 up lands here, including each half of a surrogate pair,
				// so a character outside the Basic Multilingual Plane counts 3 + 3 = 6. Example:
				// "aé€" gives 1 + 2 + 3 = 6.
				byteCount += 3;
			}
		}
		// The sum of per-char widths, which callers can use to size a buffer before writing the
		// encoded bytes.
		return byteCount;
	}

	// pushes the client state when it lies within 5..9, otherwise 0
	static final void pushClientState(ScriptContext state, byte dummy) {
		// Both bounds are inclusive and the same product is computed for each test. Example: a
		// product of 5, 7 or 9 passes; 4 or 10 fails. The field is read twice, so a change between
		// the reads could mix two values.
		if (-556472809 * client.gameState2 >= 5 && client.gameState2 * -556472809 <= 9) {
			// Pushes the product itself, the same value both bounds were checked against, so
			// callers see a number from 5 to 9.
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.gameState2 * -556472809;
		} else {
			// Any state outside 5..9 collapses to 0, so a caller cannot tell 4 from 10. Exactly
			// one value is pushed on either branch, keeping the stack depth the same whichever
			// branch runs.
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}
	}

}
