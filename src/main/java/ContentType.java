/**
 * Builds a fixed table of ContentType constants and serves them through the ScriptEnum methods.
 * Each constant comes from an int argument and an optional boolean flag. The constructor stores
 * that argument multiplied by 1046350427, with int wraparound, and getValue, getId and getIdFor
 * each multiply the stored value by 1848382931 on every call. getAllTypes returns a new array of
 * the constants, ordered by ascending constructor argument. Three static helpers at the end work
 * on a ScriptContext: one compares two long-stack entries and may move the program counter, one
 * pushes a login value onto the int stack, and one pops an int and applies it as an option
 * setting.
 */
public class ContentType implements ScriptEnum {
    /**
     * This is the first static initializer in the class, so it makes the first instance when
     * ContentType initializes, because static fields are set top to bottom in textual order. It is
     * built with 1035 and sits at index 1035 of getAllTypes, between CONTENT_TYPE_3537 (1034) and
     * CONTENT_TYPE_3462 (1036).
     */
    static ContentType CONTENT_TYPE_2826 = new ContentType(1035);

    /**
     * It is built with 858 and appears in getAllTypes between CONTENT_TYPE_3323 (857) and
     * CONTENT_TYPE_3467 (859), so its array index matches its argument.
     */
    static ContentType CONTENT_TYPE_2827 = new ContentType(858);

    /**
     * It takes index 1115 of getAllTypes, right after CONTENT_TYPE_3205 (1114). It is one of the
     * last few entries because the array is sorted by argument, not by field name or declaration
     * order.
     */
    static ContentType CONTENT_TYPE_2828 = new ContentType(1115);

    /**
     * This constant is public, unlike most of the table, and passes true for flag. In getAllTypes
     * it follows CONTENT_TYPE_2888 (156) and precedes CONTENT_TYPE_3776 (158).
     */
    public static ContentType CONTENT_TYPE_2829 = new ContentType(157, true);

    /**
     * It is public and has flag true. Its argument 883 puts it between CONTENT_TYPE_3507 (882) and
     * CONTENT_TYPE_3517 (884) in getAllTypes.
     */
    public static ContentType CONTENT_TYPE_2830 = new ContentType(883, true);

    /**
     * It is public with flag true. Worked value of the stored id: 65 × 1046350427 = 68012777755.
     * Subtracting 15 × 4294967296 leaves 3588268315, which is past the int maximum, so it wraps to
     * -706698981.
     */
    public static ContentType CONTENT_TYPE_2831 = new ContentType(65, true);

    /**
     * It has flag true. It sits at index 1076 of getAllTypes, between CONTENT_TYPE_3692 (1075) and
     * CONTENT_TYPE_3319 (1077).
     */
    static ContentType CONTENT_TYPE_2832 = new ContentType(1076, true);

    /**
     * It takes index 97 of getAllTypes, between CONTENT_TYPE_3641 (96) and CONTENT_TYPE_2833's
     * neighbour CONTENT_TYPE_3859 (98). Flag comes out false through the one-argument constructor.
     */
    static ContentType CONTENT_TYPE_2833 = new ContentType(97);

    /**
     * Its argument 579 places it after CONTENT_TYPE_3393 (578) and before CONTENT_TYPE_3057 (580)
     * in the getAllTypes order.
     */
    static ContentType CONTENT_TYPE_2834 = new ContentType(579);

    /**
     * It is at index 193 of getAllTypes, between CONTENT_TYPE_3795 (192) and CONTENT_TYPE_3807
     * (194).
     */
    static ContentType CONTENT_TYPE_2835 = new ContentType(193);

    /**
     * It has flag true, like CONTENT_TYPE_2838 two places later in getAllTypes (322). The entry
     * between them, CONTENT_TYPE_3309 (321), keeps flag false.
     */
    static ContentType CONTENT_TYPE_2836 = new ContentType(320, true);

    /**
     * It has flag true. In getAllTypes it follows CONTENT_TYPE_2938 (219), and it is four places
     * before CONTENT_TYPE_2840 (224), which also carries true.
     */
    static ContentType CONTENT_TYPE_2837 = new ContentType(220, true);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3309 (321) and CONTENT_TYPE_3600 (323) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_2838 = new ContentType(322, true);

    /**
     * It has flag true. It sits at index 487, just before CONTENT_TYPE_2887 (488), whose flag is
     * false.
     */
    static ContentType CONTENT_TYPE_2839 = new ContentType(487, true);

    /**
     * It has flag true. Its neighbours in getAllTypes are CONTENT_TYPE_3340 (223) and
     * CONTENT_TYPE_3423 (225), and both have flag false.
     */
    static ContentType CONTENT_TYPE_2840 = new ContentType(224, true);

    /**
     * It is at index 359 of getAllTypes, between CONTENT_TYPE_3104 (358) and CONTENT_TYPE_3705
     * (360).
     */
    static ContentType CONTENT_TYPE_2841 = new ContentType(359);

    /**
     * It has flag true. It starts a run in getAllTypes where CONTENT_TYPE_2854 (425) and
     * CONTENT_TYPE_2851 (427) also carry true; only CONTENT_TYPE_3416 (426) in between is false.
     */
    static ContentType CONTENT_TYPE_2842 = new ContentType(424, true);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3178 (789) and CONTENT_TYPE_3566 (791) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_2843 = new ContentType(790, true);

    /**
     * It passes false explicitly. That gives the same state as the one-argument constructor, so it
     * matches its neighbours CONTENT_TYPE_3372 (696) and CONTENT_TYPE_3721 (698).
     */
    static ContentType CONTENT_TYPE_2844 = new ContentType(697, false);

    /**
     * It takes index 57 of getAllTypes, between CONTENT_TYPE_3140 (56) and CONTENT_TYPE_3180 (58).
     */
    static ContentType CONTENT_TYPE_2845 = new ContentType(57);

    /**
     * It has flag true. Its argument 1082 places it after CONTENT_TYPE_2995 (1081) and before
     * CONTENT_TYPE_3854 (1083).
     */
    static ContentType CONTENT_TYPE_2846 = new ContentType(1082, true);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3857 (264) and CONTENT_TYPE_2990 (266) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_2847 = new ContentType(265, true);

    /**
     * It has flag true. It is at index 890, between CONTENT_TYPE_3881 (889) and CONTENT_TYPE_3477
     * (891).
     */
    static ContentType CONTENT_TYPE_2848 = new ContentType(890, true);

    /**
     * It has flag true and directly follows CONTENT_TYPE_3307 (140) in getAllTypes, which also
     * passes true. The two form an adjacent pair of flagged entries.
     */
    static ContentType CONTENT_TYPE_2849 = new ContentType(141, true);

    /**
     * It is at index 517, between CONTENT_TYPE_2917 (516) and CONTENT_TYPE_3118 (518).
     */
    static ContentType CONTENT_TYPE_2850 = new ContentType(517);

    /**
     * It is public with flag true. It sits two places after CONTENT_TYPE_2854 (425) in
     * getAllTypes, with CONTENT_TYPE_3416 (426) between them.
     */
    public static ContentType CONTENT_TYPE_2851 = new ContentType(427, true);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3228 (1058) and CONTENT_TYPE_2963 (1060) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_2852 = new ContentType(1059, true);

    /**
     * It takes index 398, after CONTENT_TYPE_3083 (397) and before CONTENT_TYPE_3013 (399).
     */
    static ContentType CONTENT_TYPE_2853 = new ContentType(398);

    /**
     * It has flag true. It directly follows CONTENT_TYPE_2842 (424), also true, in getAllTypes.
     */
    static ContentType CONTENT_TYPE_2854 = new ContentType(425, true);

    /**
     * It is at index 116 of getAllTypes, between CONTENT_TYPE_3651 (115) and CONTENT_TYPE_3257
     * (117).
     */
    static ContentType CONTENT_TYPE_2855 = new ContentType(116);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3314 (760) and CONTENT_TYPE_3414 (762) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_2856 = new ContentType(761, true);

    /**
     * It is at index 872, after CONTENT_TYPE_3604 (871) and before CONTENT_TYPE_3919 (873).
     */
    static ContentType CONTENT_TYPE_2857 = new ContentType(872);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3308 (992) and CONTENT_TYPE_3027 (994) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_2858 = new ContentType(993, true);

    /**
     * It has flag true. Its argument 341 puts it between CONTENT_TYPE_3124 (340) and
     * CONTENT_TYPE_3054 (342).
     */
    static ContentType CONTENT_TYPE_2859 = new ContentType(341, true);

    /**
     * It has flag true. It is at index 370, between CONTENT_TYPE_3025 (369) and CONTENT_TYPE_3401
     * (371).
     */
    static ContentType CONTENT_TYPE_2860 = new ContentType(370, true);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3007 (480) and CONTENT_TYPE_3011 (482) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_2861 = new ContentType(481, true);

    /**
     * It takes index 302, between CONTENT_TYPE_3818 (301) and CONTENT_TYPE_3678 (303).
     */
    static ContentType CONTENT_TYPE_2862 = new ContentType(302);

    /**
     * It is at index 855 of getAllTypes, after CONTENT_TYPE_3934 (854) and before
     * CONTENT_TYPE_3942 (856).
     */
    static ContentType CONTENT_TYPE_2863 = new ContentType(855);

    /**
     * It sits between CONTENT_TYPE_3905 (442) and CONTENT_TYPE_2903 (444) in getAllTypes.
     */
    static ContentType CONTENT_TYPE_2864 = new ContentType(443);

    static ContentType CONTENT_TYPE_2865 = new ContentType(607);

    /**
     * It is at index 84, between CONTENT_TYPE_3939 (83) and CONTENT_TYPE_3779 (85).
     */
    static ContentType CONTENT_TYPE_2866 = new ContentType(84);

    /**
     * Its argument 879 places it after CONTENT_TYPE_3410 (878) and before CONTENT_TYPE_3619 (880).
     */
    static ContentType CONTENT_TYPE_2867 = new ContentType(879);

    /**
     * It takes index 338, between CONTENT_TYPE_3200 (337) and CONTENT_TYPE_3621 (339).
     */
    static ContentType CONTENT_TYPE_2868 = new ContentType(338);

    /**
     * It is at index 380, between CONTENT_TYPE_3751 (379) and CONTENT_TYPE_3481 (381).
     */
    static ContentType CONTENT_TYPE_2869 = new ContentType(380);

    /**
     * It sits at index 105, between CONTENT_TYPE_3634 (104) and CONTENT_TYPE_3415 (106).
     */
    static ContentType CONTENT_TYPE_2870 = new ContentType(105);

    /**
     * It is at index 998, between CONTENT_TYPE_2982 (997) and CONTENT_TYPE_3584 (999).
     */
    static ContentType CONTENT_TYPE_2871 = new ContentType(998);

    /**
     * It takes index 1086, after CONTENT_TYPE_3269 (1085) and before CONTENT_TYPE_3577 (1087).
     */
    static ContentType CONTENT_TYPE_2872 = new ContentType(1086);

    /**
     * It is at index 558, between CONTENT_TYPE_3448 (557) and CONTENT_TYPE_3873 (559).
     */
    static ContentType CONTENT_TYPE_2873 = new ContentType(558);

    /**
     * It sits at index 1020, between CONTENT_TYPE_3767 (1019) and CONTENT_TYPE_3815 (1021).
     */
    static ContentType CONTENT_TYPE_2874 = new ContentType(1020);

    /**
     * It is at index 874, between CONTENT_TYPE_3919 (873) and CONTENT_TYPE_2991 (875).
     */
    static ContentType CONTENT_TYPE_2875 = new ContentType(874);

    /**
     * It takes index 204, between CONTENT_TYPE_3712 (203) and CONTENT_TYPE_3076 (205).
     */
    static ContentType CONTENT_TYPE_2876 = new ContentType(204);

    /**
     * It is at index 1018. It is two entries before CONTENT_TYPE_2874 (1020), with
     * CONTENT_TYPE_3767 (1019) between them.
     */
    static ContentType CONTENT_TYPE_2877 = new ContentType(1018);

    /**
     * It is at index 675, directly before CONTENT_TYPE_3080 (676). The next entry is flagged true;
     * this one is not.
     */
    static ContentType CONTENT_TYPE_2878 = new ContentType(675);

    /**
     * It directly follows CONTENT_TYPE_3375 (804) in getAllTypes, and that entry carries flag
     * true; this one stays false.
     */
    static ContentType CONTENT_TYPE_2879 = new ContentType(805);

    /**
     * It is at index 1112, between CONTENT_TYPE_3803 (1111) and CONTENT_TYPE_3530 (1113).
     */
    static ContentType CONTENT_TYPE_2880 = new ContentType(1112);

    /**
     * It is at index 654. Its declaration neighbours CONTENT_TYPE_2882 and CONTENT_TYPE_2883 hold
     * 659 and 655, so declaration order and array order differ.
     */
    static ContentType CONTENT_TYPE_2881 = new ContentType(654);

    /**
     * It is at index 659, five places after CONTENT_TYPE_2881 even though the two are declared
     * next to each other.
     */
    static ContentType CONTENT_TYPE_2882 = new ContentType(659);

    /**
     * It sits at index 655, directly after CONTENT_TYPE_2881 (654) in getAllTypes.
     */
    static ContentType CONTENT_TYPE_2883 = new ContentType(655);

    /**
     * It takes index 1039, between CONTENT_TYPE_3559 (1038) and CONTENT_TYPE_3038 (1040).
     */
    static ContentType CONTENT_TYPE_2884 = new ContentType(1039);

    /**
     * It is at index 33, between CONTENT_TYPE_3875 (32) and CONTENT_TYPE_3133 (34).
     */
    static ContentType CONTENT_TYPE_2885 = new ContentType(33);

    /**
     * It has flag true. CONTENT_TYPE_3806 (389), three entries later in getAllTypes, is the next
     * flagged constant after it.
     */
    static ContentType CONTENT_TYPE_2886 = new ContentType(386, true);

    /**
     * It is at index 488. It directly follows CONTENT_TYPE_2839 (487), which has flag true; this
     * one does not.
     */
    static ContentType CONTENT_TYPE_2887 = new ContentType(488);

    /**
     * It takes index 156, directly before the public, flagged CONTENT_TYPE_2829 (157).
     */
    static ContentType CONTENT_TYPE_2888 = new ContentType(156);

    /**
     * It is at index 38, between CONTENT_TYPE_3699 (37) and CONTENT_TYPE_3833 (39).
     */
    static ContentType CONTENT_TYPE_2889 = new ContentType(38);

    /**
     * It sits at index 956, between CONTENT_TYPE_3045 (955) and CONTENT_TYPE_3155 (957).
     */
    static ContentType CONTENT_TYPE_2890 = new ContentType(956);

    /**
     * It is at index 928, between CONTENT_TYPE_3595 (927) and CONTENT_TYPE_3043 (929).
     */
    static ContentType CONTENT_TYPE_2891 = new ContentType(928);

    /**
     * Stored id: 20 × 1046350427 = 20927008540. Removing 4 × 4294967296 leaves 3747139356, which
     * wraps to -547827940.
     */
    static ContentType CONTENT_TYPE_2892 = new ContentType(20);

    /**
     * It takes index 349, between CONTENT_TYPE_3616 (348) and CONTENT_TYPE_3877 (350).
     */
    static ContentType CONTENT_TYPE_2893 = new ContentType(349);

    /**
     * It is at index 703, between CONTENT_TYPE_3520 (702) and CONTENT_TYPE_3689 (704).
     */
    static ContentType CONTENT_TYPE_2894 = new ContentType(703);

    static ContentType CONTENT_TYPE_2895 = new ContentType(540);

    /**
     * It sits at index 1095, between CONTENT_TYPE_3212 (1094) and CONTENT_TYPE_3909 (1096).
     */
    static ContentType CONTENT_TYPE_2896 = new ContentType(1095);

    static ContentType CONTENT_TYPE_2897 = new ContentType(555);

    static ContentType CONTENT_TYPE_2898 = new ContentType(435);

    static ContentType CONTENT_TYPE_2899 = new ContentType(497);

    /**
     * It is at index 682, between CONTENT_TYPE_2971 (681) and CONTENT_TYPE_3440 (683).
     */
    static ContentType CONTENT_TYPE_2900 = new ContentType(682);

    static ContentType CONTENT_TYPE_2901 = new ContentType(983);

    /**
     * Stored id for 8: 8370803416 minus 2 × 4294967296 gives -219131176.
     */
    static ContentType CONTENT_TYPE_2902 = new ContentType(8);

    static ContentType CONTENT_TYPE_2903 = new ContentType(444);

    static ContentType CONTENT_TYPE_2904 = new ContentType(1079);

    static ContentType CONTENT_TYPE_2905 = new ContentType(748);

    static ContentType CONTENT_TYPE_2906 = new ContentType(1078);

    static ContentType CONTENT_TYPE_2907 = new ContentType(126);

    static ContentType CONTENT_TYPE_2908 = new ContentType(175);

    static ContentType CONTENT_TYPE_2909 = new ContentType(807);

    static ContentType CONTENT_TYPE_2910 = new ContentType(407);

    static ContentType CONTENT_TYPE_2911 = new ContentType(815);

    static ContentType CONTENT_TYPE_2912 = new ContentType(166);

    static ContentType CONTENT_TYPE_2913 = new ContentType(489);

    static ContentType CONTENT_TYPE_2914 = new ContentType(669);

    static ContentType CONTENT_TYPE_2915 = new ContentType(317);

    static ContentType CONTENT_TYPE_2916 = new ContentType(440);

    static ContentType CONTENT_TYPE_2917 = new ContentType(516);

    static ContentType CONTENT_TYPE_2918 = new ContentType(388);

    /**
     * Stored id for 9: 9417153843 minus 8589934592 gives 827219251, which fits in int without a
     * sign change.
     */
    static ContentType CONTENT_TYPE_2919 = new ContentType(9);

    static ContentType CONTENT_TYPE_2920 = new ContentType(788);

    static ContentType CONTENT_TYPE_2921 = new ContentType(450);

    static ContentType CONTENT_TYPE_2922 = new ContentType(940);

    static ContentType CONTENT_TYPE_2923 = new ContentType(233);

    /**
     * This is the last static declared before the instance field flag. Mixing the two kinds of
     * field does not affect static initialization order.
     */
    static ContentType CONTENT_TYPE_2924 = new ContentType(1090);

    /**
     * This instance field sits among the static constants, but only static fields take part in the
     * textual initialization order. It is set once by the two-argument constructor, and most
     * constants leave it false. Because it is public and not final, any code holding a constant
     * can flip it, and that change is seen by every user of the shared instance.
     */
    public boolean flag;

    /**
     * This is the first constant after the flag declaration. It is at index 630, between
     * CONTENT_TYPE_3525 (629) and CONTENT_TYPE_3361 (631).
     */
    static ContentType CONTENT_TYPE_2926 = new ContentType(630);

    static ContentType CONTENT_TYPE_2927 = new ContentType(327);

    static ContentType CONTENT_TYPE_2928 = new ContentType(473);

    /**
     * It is at index 30, between CONTENT_TYPE_3533 (29) and CONTENT_TYPE_3397 (31).
     */
    static ContentType CONTENT_TYPE_2929 = new ContentType(30);

    /**
     * It sits at index 1052, between CONTENT_TYPE_3234 (1051) and CONTENT_TYPE_3573 (1053).
     */
    static ContentType CONTENT_TYPE_2930 = new ContentType(1052);

    static ContentType CONTENT_TYPE_2931 = new ContentType(932);

    static ContentType CONTENT_TYPE_2932 = new ContentType(1047);

    static ContentType CONTENT_TYPE_2933 = new ContentType(608);

    static ContentType CONTENT_TYPE_2934 = new ContentType(477);

    /**
     * It is at index 1004, between CONTENT_TYPE_3300 (1003) and CONTENT_TYPE_3455 (1005).
     */
    static ContentType CONTENT_TYPE_2935 = new ContentType(1004);

    static ContentType CONTENT_TYPE_2936 = new ContentType(382);

    static ContentType CONTENT_TYPE_2937 = new ContentType(768);

    static ContentType CONTENT_TYPE_2938 = new ContentType(219);

    static ContentType CONTENT_TYPE_2939 = new ContentType(227);

    static ContentType CONTENT_TYPE_2940 = new ContentType(564);

    static ContentType CONTENT_TYPE_2941 = new ContentType(842);

    static ContentType CONTENT_TYPE_2942 = new ContentType(673);

    static ContentType CONTENT_TYPE_2943 = new ContentType(154);

    static ContentType CONTENT_TYPE_2944 = new ContentType(646);

    static ContentType CONTENT_TYPE_2945 = new ContentType(716);

    static ContentType CONTENT_TYPE_2946 = new ContentType(896);

    static ContentType CONTENT_TYPE_2947 = new ContentType(870);

    static ContentType CONTENT_TYPE_2948 = new ContentType(620);

    static ContentType CONTENT_TYPE_2949 = new ContentType(439);

    static ContentType CONTENT_TYPE_2950 = new ContentType(135);

    static ContentType CONTENT_TYPE_2951 = new ContentType(615);

    static ContentType CONTENT_TYPE_2952 = new ContentType(619);

    /**
     * It takes index 64, directly before the public, flagged CONTENT_TYPE_2831 (65).
     */
    static ContentType CONTENT_TYPE_2953 = new ContentType(64);

    static ContentType CONTENT_TYPE_2954 = new ContentType(786);

    static ContentType CONTENT_TYPE_2955 = new ContentType(282);

    static ContentType CONTENT_TYPE_2956 = new ContentType(160);

    static ContentType CONTENT_TYPE_2957 = new ContentType(982);

    static ContentType CONTENT_TYPE_2958 = new ContentType(603);

    /**
     * Stored id for 13: 13602555551 minus 3 × 4294967296 gives 717653663.
     */
    static ContentType CONTENT_TYPE_2959 = new ContentType(13);

    static ContentType CONTENT_TYPE_2960 = new ContentType(597);

    static ContentType CONTENT_TYPE_2961 = new ContentType(695);

    static ContentType CONTENT_TYPE_2962 = new ContentType(906);

    static ContentType CONTENT_TYPE_2963 = new ContentType(1060);

    static ContentType CONTENT_TYPE_2964 = new ContentType(402);

    static ContentType CONTENT_TYPE_2965 = new ContentType(594);

    static ContentType CONTENT_TYPE_2966 = new ContentType(179);

    static ContentType CONTENT_TYPE_2967 = new ContentType(404);

    static ContentType CONTENT_TYPE_2968 = new ContentType(68);

    static ContentType CONTENT_TYPE_2969 = new ContentType(385);

    static ContentType CONTENT_TYPE_2970 = new ContentType(822);

    static ContentType CONTENT_TYPE_2971 = new ContentType(681);

    static ContentType CONTENT_TYPE_2972 = new ContentType(926);

    static ContentType CONTENT_TYPE_2973 = new ContentType(479);

    static ContentType CONTENT_TYPE_2974 = new ContentType(355);

    static ContentType CONTENT_TYPE_2975 = new ContentType(238);

    static ContentType CONTENT_TYPE_2976 = new ContentType(710);

    static ContentType CONTENT_TYPE_2977 = new ContentType(313);

    static ContentType CONTENT_TYPE_2978 = new ContentType(311);

    /**
     * Its argument 1121 is the largest in the table, so it is the final element of the getAllTypes
     * array.
     */
    static ContentType CONTENT_TYPE_2979 = new ContentType(1121);

    static ContentType CONTENT_TYPE_2980 = new ContentType(587);

    static ContentType CONTENT_TYPE_2981 = new ContentType(930);

    static ContentType CONTENT_TYPE_2982 = new ContentType(997);

    static ContentType CONTENT_TYPE_2983 = new ContentType(329);

    static ContentType CONTENT_TYPE_2984 = new ContentType(881);

    static ContentType CONTENT_TYPE_2985 = new ContentType(182);

    static ContentType CONTENT_TYPE_2986 = new ContentType(861);

    static ContentType CONTENT_TYPE_2987 = new ContentType(773);

    static ContentType CONTENT_TYPE_2988 = new ContentType(128);

    static ContentType CONTENT_TYPE_2989 = new ContentType(554);

    static ContentType CONTENT_TYPE_2990 = new ContentType(266);

    static ContentType CONTENT_TYPE_2991 = new ContentType(875);

    static ContentType CONTENT_TYPE_2992 = new ContentType(59);

    static ContentType CONTENT_TYPE_2993 = new ContentType(231);

    static ContentType CONTENT_TYPE_2994 = new ContentType(455);

    static ContentType CONTENT_TYPE_2995 = new ContentType(1081);

    static ContentType CONTENT_TYPE_2996 = new ContentType(363);

    static ContentType CONTENT_TYPE_2997 = new ContentType(774);

    static ContentType CONTENT_TYPE_2998 = new ContentType(387);

    /**
     * It is at index 50, between CONTENT_TYPE_3411 (49) and CONTENT_TYPE_3930 (51).
     */
    static ContentType CONTENT_TYPE_2999 = new ContentType(50);

    static ContentType CONTENT_TYPE_3000 = new ContentType(515);

    /**
     * It takes index 47, between CONTENT_TYPE_3497 (46) and CONTENT_TYPE_3711 (48).
     */
    static ContentType CONTENT_TYPE_3001 = new ContentType(47);

    static ContentType CONTENT_TYPE_3002 = new ContentType(1012);

    static ContentType CONTENT_TYPE_3003 = new ContentType(1014);

    static ContentType CONTENT_TYPE_3004 = new ContentType(912);

    static ContentType CONTENT_TYPE_3005 = new ContentType(609);

    static ContentType CONTENT_TYPE_3006 = new ContentType(288);

    static ContentType CONTENT_TYPE_3007 = new ContentType(480);

    static ContentType CONTENT_TYPE_3008 = new ContentType(938);

    static ContentType CONTENT_TYPE_3009 = new ContentType(699);

    static ContentType CONTENT_TYPE_3010 = new ContentType(244);

    static ContentType CONTENT_TYPE_3011 = new ContentType(482);

    static ContentType CONTENT_TYPE_3012 = new ContentType(496);

    static ContentType CONTENT_TYPE_3013 = new ContentType(399);

    static ContentType CONTENT_TYPE_3014 = new ContentType(531);

    static ContentType CONTENT_TYPE_3015 = new ContentType(637);

    static ContentType CONTENT_TYPE_3016 = new ContentType(823);

    static ContentType CONTENT_TYPE_3017 = new ContentType(536);

    static ContentType CONTENT_TYPE_3018 = new ContentType(421);

    static ContentType CONTENT_TYPE_3019 = new ContentType(353);

    static ContentType CONTENT_TYPE_3020 = new ContentType(801);

    static ContentType CONTENT_TYPE_3021 = new ContentType(533);

    /**
     * It has flag true. It is immediately followed in getAllTypes by CONTENT_TYPE_3375 (804),
     * which is also flagged.
     */
    static ContentType CONTENT_TYPE_3022 = new ContentType(803, true);

    static ContentType CONTENT_TYPE_3023 = new ContentType(144);

    static ContentType CONTENT_TYPE_3024 = new ContentType(401);

    static ContentType CONTENT_TYPE_3025 = new ContentType(369);

    static ContentType CONTENT_TYPE_3026 = new ContentType(770);

    static ContentType CONTENT_TYPE_3027 = new ContentType(994);

    static ContentType CONTENT_TYPE_3028 = new ContentType(960);

    static ContentType CONTENT_TYPE_3029 = new ContentType(108);

    static ContentType CONTENT_TYPE_3030 = new ContentType(299);

    static ContentType CONTENT_TYPE_3031 = new ContentType(240);

    static ContentType CONTENT_TYPE_3032 = new ContentType(114);

    static ContentType CONTENT_TYPE_3033 = new ContentType(180);

    static ContentType CONTENT_TYPE_3034 = new ContentType(947);

    static ContentType CONTENT_TYPE_3035 = new ContentType(809);

    static ContentType CONTENT_TYPE_3036 = new ContentType(74);

    static ContentType CONTENT_TYPE_3037 = new ContentType(602);

    static ContentType CONTENT_TYPE_3038 = new ContentType(1040);

    static ContentType CONTENT_TYPE_3039 = new ContentType(838);

    static ContentType CONTENT_TYPE_3040 = new ContentType(841);

    static ContentType CONTENT_TYPE_3041 = new ContentType(886);

    static ContentType CONTENT_TYPE_3042 = new ContentType(253);

    static ContentType CONTENT_TYPE_3043 = new ContentType(929);

    static ContentType CONTENT_TYPE_3044 = new ContentType(599);

    static ContentType CONTENT_TYPE_3045 = new ContentType(955);

    static ContentType CONTENT_TYPE_3046 = new ContentType(528);

    static ContentType CONTENT_TYPE_3047 = new ContentType(738);

    /**
     * Stored id for 14: 14648905978 minus 12884901888 gives 1764004090.
     */
    static ContentType CONTENT_TYPE_3048 = new ContentType(14);

    static ContentType CONTENT_TYPE_3049 = new ContentType(724);

    static ContentType CONTENT_TYPE_3050 = new ContentType(237);

    static ContentType CONTENT_TYPE_3051 = new ContentType(910);

    static ContentType CONTENT_TYPE_3052 = new ContentType(212);

    static ContentType CONTENT_TYPE_3053 = new ContentType(257);

    static ContentType CONTENT_TYPE_3054 = new ContentType(342);

    static ContentType CONTENT_TYPE_3055 = new ContentType(739);

    static ContentType CONTENT_TYPE_3056 = new ContentType(408);

    static ContentType CONTENT_TYPE_3057 = new ContentType(580);

    static ContentType CONTENT_TYPE_3058 = new ContentType(45);

    static ContentType CONTENT_TYPE_3059 = new ContentType(23);

    static ContentType CONTENT_TYPE_3060 = new ContentType(356);

    static ContentType CONTENT_TYPE_3061 = new ContentType(820);

    static ContentType CONTENT_TYPE_3062 = new ContentType(689);

    static ContentType CONTENT_TYPE_3063 = new ContentType(139);

    static ContentType CONTENT_TYPE_3064 = new ContentType(767);

    static ContentType CONTENT_TYPE_3065 = new ContentType(996);

    static ContentType CONTENT_TYPE_3066 = new ContentType(200);

    static ContentType CONTENT_TYPE_3067 = new ContentType(432);

    static ContentType CONTENT_TYPE_3068 = new ContentType(977);

    static ContentType CONTENT_TYPE_3069 = new ContentType(1015);

    static ContentType CONTENT_TYPE_3070 = new ContentType(206);

    static ContentType CONTENT_TYPE_3071 = new ContentType(484);

    static ContentType CONTENT_TYPE_3072 = new ContentType(392);

    static ContentType CONTENT_TYPE_3073 = new ContentType(277);

    static ContentType CONTENT_TYPE_3074 = new ContentType(894);

    static ContentType CONTENT_TYPE_3075 = new ContentType(523);

    static ContentType CONTENT_TYPE_3076 = new ContentType(205);

    static ContentType CONTENT_TYPE_3077 = new ContentType(764);

    static ContentType CONTENT_TYPE_3078 = new ContentType(290);

    static ContentType CONTENT_TYPE_3079 = new ContentType(456);

    /**
     * It has flag true. It sits between CONTENT_TYPE_2878 (675) and CONTENT_TYPE_3516 (677) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_3080 = new ContentType(676, true);

    static ContentType CONTENT_TYPE_3081 = new ContentType(190);

    static ContentType CONTENT_TYPE_3082 = new ContentType(810);

    static ContentType CONTENT_TYPE_3083 = new ContentType(397);

    static ContentType CONTENT_TYPE_3084 = new ContentType(781);

    /**
     * Stored id for 17: 17787957259 minus 4 × 4294967296 gives 608088075.
     */
    static ContentType CONTENT_TYPE_3085 = new ContentType(17);

    static ContentType CONTENT_TYPE_3086 = new ContentType(221);

    static ContentType CONTENT_TYPE_3087 = new ContentType(357);

    static ContentType CONTENT_TYPE_3088 = new ContentType(729);

    static ContentType CONTENT_TYPE_3089 = new ContentType(1017);

    static ContentType CONTENT_TYPE_3090 = new ContentType(552);

    static ContentType CONTENT_TYPE_3091 = new ContentType(287);

    static ContentType CONTENT_TYPE_3092 = new ContentType(722);

    static ContentType CONTENT_TYPE_3093 = new ContentType(416);

    static ContentType CONTENT_TYPE_3094 = new ContentType(208);

    static ContentType CONTENT_TYPE_3095 = new ContentType(622);

    static ContentType CONTENT_TYPE_3096 = new ContentType(234);

    static ContentType CONTENT_TYPE_3097 = new ContentType(207);

    static ContentType CONTENT_TYPE_3098 = new ContentType(247);

    static ContentType CONTENT_TYPE_3099 = new ContentType(61);

    static ContentType CONTENT_TYPE_3100 = new ContentType(783);

    static ContentType CONTENT_TYPE_3101 = new ContentType(171);

    /**
     * Stored id for 7: 7324452989 minus 4294967296 is 3029485693, which exceeds the int maximum
     * and wraps to -1265481603.
     */
    static ContentType CONTENT_TYPE_3102 = new ContentType(7);

    static ContentType CONTENT_TYPE_3103 = new ContentType(332);

    static ContentType CONTENT_TYPE_3104 = new ContentType(358);

    static ContentType CONTENT_TYPE_3105 = new ContentType(138);

    static ContentType CONTENT_TYPE_3106 = new ContentType(280);

    static ContentType CONTENT_TYPE_3107 = new ContentType(1008);

    static ContentType CONTENT_TYPE_3108 = new ContentType(259);

    static ContentType CONTENT_TYPE_3109 = new ContentType(276);

    static ContentType CONTENT_TYPE_3110 = new ContentType(727);

    static ContentType CONTENT_TYPE_3111 = new ContentType(644);

    /**
     * It is public but keeps flag false. It directly follows the flagged CONTENT_TYPE_3357 (839)
     * in getAllTypes.
     */
    public static ContentType CONTENT_TYPE_3112 = new ContentType(840);

    static ContentType CONTENT_TYPE_3113 = new ContentType(261);

    static ContentType CONTENT_TYPE_3114 = new ContentType(532);

    static ContentType CONTENT_TYPE_3115 = new ContentType(905);

    static ContentType CONTENT_TYPE_3116 = new ContentType(952);

    static ContentType CONTENT_TYPE_3117 = new ContentType(28);

    static ContentType CONTENT_TYPE_3118 = new ContentType(518);

    static ContentType CONTENT_TYPE_3119 = new ContentType(864);

    static ContentType CONTENT_TYPE_3120 = new ContentType(782);

    static ContentType CONTENT_TYPE_3121 = new ContentType(560);

    static ContentType CONTENT_TYPE_3122 = new ContentType(922);

    static ContentType CONTENT_TYPE_3123 = new ContentType(149);

    static ContentType CONTENT_TYPE_3124 = new ContentType(340);

    static ContentType CONTENT_TYPE_3125 = new ContentType(582);

    static ContentType CONTENT_TYPE_3126 = new ContentType(715);

    static ContentType CONTENT_TYPE_3127 = new ContentType(690);

    static ContentType CONTENT_TYPE_3128 = new ContentType(344);

    static ContentType CONTENT_TYPE_3129 = new ContentType(296);

    static ContentType CONTENT_TYPE_3130 = new ContentType(792);

    static ContentType CONTENT_TYPE_3131 = new ContentType(195);

    static ContentType CONTENT_TYPE_3132 = new ContentType(232);

    static ContentType CONTENT_TYPE_3133 = new ContentType(34);

    static ContentType CONTENT_TYPE_3134 = new ContentType(209);

    static ContentType CONTENT_TYPE_3135 = new ContentType(127);

    static ContentType CONTENT_TYPE_3136 = new ContentType(621);

    static ContentType CONTENT_TYPE_3137 = new ContentType(125);

    static ContentType CONTENT_TYPE_3138 = new ContentType(310);

    static ContentType CONTENT_TYPE_3139 = new ContentType(921);

    static ContentType CONTENT_TYPE_3140 = new ContentType(56);

    static ContentType CONTENT_TYPE_3141 = new ContentType(685);

    static ContentType CONTENT_TYPE_3142 = new ContentType(483);

    static ContentType CONTENT_TYPE_3143 = new ContentType(374);

    static ContentType CONTENT_TYPE_3144 = new ContentType(378);

    static ContentType CONTENT_TYPE_3145 = new ContentType(95);

    static ContentType CONTENT_TYPE_3146 = new ContentType(269);

    static ContentType CONTENT_TYPE_3147 = new ContentType(130);

    /**
     * It is at index 22, between CONTENT_TYPE_3197 (21) and CONTENT_TYPE_3059 (23).
     */
    static ContentType CONTENT_TYPE_3148 = new ContentType(22);

    static ContentType CONTENT_TYPE_3149 = new ContentType(920);

    static ContentType CONTENT_TYPE_3150 = new ContentType(636);

    static ContentType CONTENT_TYPE_3151 = new ContentType(469);

    static ContentType CONTENT_TYPE_3152 = new ContentType(1031);

    static ContentType CONTENT_TYPE_3153 = new ContentType(1016);

    static ContentType CONTENT_TYPE_3154 = new ContentType(307);

    static ContentType CONTENT_TYPE_3155 = new ContentType(957);

    static ContentType CONTENT_TYPE_3156 = new ContentType(1056);

    static ContentType CONTENT_TYPE_3157 = new ContentType(132);

    static ContentType CONTENT_TYPE_3158 = new ContentType(843);

    static ContentType CONTENT_TYPE_3159 = new ContentType(743);

    static ContentType CONTENT_TYPE_3160 = new ContentType(967);

    static ContentType CONTENT_TYPE_3161 = new ContentType(535);

    static ContentType CONTENT_TYPE_3162 = new ContentType(121);

    static ContentType CONTENT_TYPE_3163 = new ContentType(718);

    static ContentType CONTENT_TYPE_3164 = new ContentType(887);

    static ContentType CONTENT_TYPE_3165 = new ContentType(785);

    static ContentType CONTENT_TYPE_3166 = new ContentType(990);

    static ContentType CONTENT_TYPE_3167 = new ContentType(403);

    static ContentType CONTENT_TYPE_3168 = new ContentType(634);

    static ContentType CONTENT_TYPE_3169 = new ContentType(75);

    static ContentType CONTENT_TYPE_3170 = new ContentType(1110);

    static ContentType CONTENT_TYPE_3171 = new ContentType(170);

    static ContentType CONTENT_TYPE_3172 = new ContentType(707);

    static ContentType CONTENT_TYPE_3173 = new ContentType(769);

    static ContentType CONTENT_TYPE_3174 = new ContentType(973);

    static ContentType CONTENT_TYPE_3175 = new ContentType(635);

    static ContentType CONTENT_TYPE_3176 = new ContentType(711);

    static ContentType CONTENT_TYPE_3177 = new ContentType(62);

    static ContentType CONTENT_TYPE_3178 = new ContentType(789);

    static ContentType CONTENT_TYPE_3179 = new ContentType(811);

    static ContentType CONTENT_TYPE_3180 = new ContentType(58);

    static ContentType CONTENT_TYPE_3181 = new ContentType(919);

    static ContentType CONTENT_TYPE_3182 = new ContentType(746);

    static ContentType CONTENT_TYPE_3183 = new ContentType(888);

    static ContentType CONTENT_TYPE_3184 = new ContentType(1098);

    static ContentType CONTENT_TYPE_3185 = new ContentType(598);

    static ContentType CONTENT_TYPE_3186 = new ContentType(136);

    static ContentType CONTENT_TYPE_3187 = new ContentType(581);

    static ContentType CONTENT_TYPE_3188 = new ContentType(164);

    static ContentType CONTENT_TYPE_3189 = new ContentType(806);

    static ContentType CONTENT_TYPE_3190 = new ContentType(60);

    static ContentType CONTENT_TYPE_3191 = new ContentType(391);

    static ContentType CONTENT_TYPE_3192 = new ContentType(459);

    static ContentType CONTENT_TYPE_3193 = new ContentType(452);

    static ContentType CONTENT_TYPE_3194 = new ContentType(818);

    static ContentType CONTENT_TYPE_3195 = new ContentType(1054);

    static ContentType CONTENT_TYPE_3196 = new ContentType(985);

    /**
     * It takes index 21, directly after CONTENT_TYPE_2892 (20).
     */
    static ContentType CONTENT_TYPE_3197 = new ContentType(21);

    static ContentType CONTENT_TYPE_3198 = new ContentType(210);

    static ContentType CONTENT_TYPE_3199 = new ContentType(420);

    static ContentType CONTENT_TYPE_3200 = new ContentType(337);

    static ContentType CONTENT_TYPE_3201 = new ContentType(916);

    static ContentType CONTENT_TYPE_3202 = new ContentType(1025);

    static ContentType CONTENT_TYPE_3203 = new ContentType(159);

    static ContentType CONTENT_TYPE_3204 = new ContentType(1072);

    static ContentType CONTENT_TYPE_3205 = new ContentType(1114);

    static ContentType CONTENT_TYPE_3206 = new ContentType(505);

    static ContentType CONTENT_TYPE_3207 = new ContentType(414);

    static ContentType CONTENT_TYPE_3208 = new ContentType(576);

    static ContentType CONTENT_TYPE_3209 = new ContentType(650);

    static ContentType CONTENT_TYPE_3210 = new ContentType(145);

    static ContentType CONTENT_TYPE_3211 = new ContentType(1091);

    static ContentType CONTENT_TYPE_3212 = new ContentType(1094);

    static ContentType CONTENT_TYPE_3213 = new ContentType(975);

    /**
     * Stored id for 10: 10463504270 minus 8589934592 gives 1873569678.
     */
    static ContentType CONTENT_TYPE_3214 = new ContentType(10);

    static ContentType CONTENT_TYPE_3215 = new ContentType(691);

    static ContentType CONTENT_TYPE_3216 = new ContentType(478);

    static ContentType CONTENT_TYPE_3217 = new ContentType(684);

    static ContentType CONTENT_TYPE_3218 = new ContentType(191);

    static ContentType CONTENT_TYPE_3219 = new ContentType(995);

    static ContentType CONTENT_TYPE_3220 = new ContentType(377);

    static ContentType CONTENT_TYPE_3221 = new ContentType(267);

    static ContentType CONTENT_TYPE_3222 = new ContentType(797);

    static ContentType CONTENT_TYPE_3223 = new ContentType(394);

    static ContentType CONTENT_TYPE_3224 = new ContentType(318);

    static ContentType CONTENT_TYPE_3225 = new ContentType(177);

    static ContentType CONTENT_TYPE_3226 = new ContentType(494);

    static ContentType CONTENT_TYPE_3227 = new ContentType(101);

    static ContentType CONTENT_TYPE_3228 = new ContentType(1058);

    static ContentType CONTENT_TYPE_3229 = new ContentType(71);

    static ContentType CONTENT_TYPE_3230 = new ContentType(252);

    static ContentType CONTENT_TYPE_3231 = new ContentType(734);

    static ContentType CONTENT_TYPE_3232 = new ContentType(423);

    static ContentType CONTENT_TYPE_3233 = new ContentType(99);

    static ContentType CONTENT_TYPE_3234 = new ContentType(1051);

    static ContentType CONTENT_TYPE_3235 = new ContentType(758);

    static ContentType CONTENT_TYPE_3236 = new ContentType(229);

    static ContentType CONTENT_TYPE_3237 = new ContentType(492);

    static ContentType CONTENT_TYPE_3238 = new ContentType(1106);

    static ContentType CONTENT_TYPE_3239 = new ContentType(129);

    static ContentType CONTENT_TYPE_3240 = new ContentType(826);

    static ContentType CONTENT_TYPE_3241 = new ContentType(471);

    static ContentType CONTENT_TYPE_3242 = new ContentType(893);

    static ContentType CONTENT_TYPE_3243 = new ContentType(1043);

    static ContentType CONTENT_TYPE_3244 = new ContentType(936);

    static ContentType CONTENT_TYPE_3245 = new ContentType(645);

    static ContentType CONTENT_TYPE_3246 = new ContentType(931);

    static ContentType CONTENT_TYPE_3247 = new ContentType(780);

    static ContentType CONTENT_TYPE_3248 = new ContentType(914);

    static ContentType CONTENT_TYPE_3249 = new ContentType(600);

    static ContentType CONTENT_TYPE_3250 = new ContentType(671);

    static ContentType CONTENT_TYPE_3251 = new ContentType(142);

    static ContentType CONTENT_TYPE_3252 = new ContentType(418);

    static ContentType CONTENT_TYPE_3253 = new ContentType(110);

    static ContentType CONTENT_TYPE_3254 = new ContentType(245);

    static ContentType CONTENT_TYPE_3255 = new ContentType(913);

    static ContentType CONTENT_TYPE_3256 = new ContentType(730);

    static ContentType CONTENT_TYPE_3257 = new ContentType(117);

    static ContentType CONTENT_TYPE_3258 = new ContentType(753);

    static ContentType CONTENT_TYPE_3259 = new ContentType(687);

    static ContentType CONTENT_TYPE_3260 = new ContentType(486);

    static ContentType CONTENT_TYPE_3261 = new ContentType(334);

    static ContentType CONTENT_TYPE_3262 = new ContentType(216);

    static ContentType CONTENT_TYPE_3263 = new ContentType(958);

    static ContentType CONTENT_TYPE_3264 = new ContentType(543);

    static ContentType CONTENT_TYPE_3265 = new ContentType(733);

    /**
     * Stored id for 4: 4185401708 exceeds the int range by less than 2^32, so it wraps once to
     * -109565588.
     */
    static ContentType CONTENT_TYPE_3266 = new ContentType(4);

    static ContentType CONTENT_TYPE_3267 = new ContentType(563);

    static ContentType CONTENT_TYPE_3268 = new ContentType(717);

    static ContentType CONTENT_TYPE_3269 = new ContentType(1085);

    static ContentType CONTENT_TYPE_3270 = new ContentType(1109);

    static ContentType CONTENT_TYPE_3271 = new ContentType(1030);

    static ContentType CONTENT_TYPE_3272 = new ContentType(67);

    static ContentType CONTENT_TYPE_3273 = new ContentType(292);

    static ContentType CONTENT_TYPE_3274 = new ContentType(777);

    /**
     * Stored id for 12: 12556205124 minus 2 × 4294967296 is 3966270532, which wraps to -328696764.
     */
    static ContentType CONTENT_TYPE_3275 = new ContentType(12);

    static ContentType CONTENT_TYPE_3276 = new ContentType(965);

    static ContentType CONTENT_TYPE_3277 = new ContentType(813);

    static ContentType CONTENT_TYPE_3278 = new ContentType(333);

    static ContentType CONTENT_TYPE_3279 = new ContentType(901);

    static ContentType CONTENT_TYPE_3280 = new ContentType(561);

    static ContentType CONTENT_TYPE_3281 = new ContentType(700);

    static ContentType CONTENT_TYPE_3282 = new ContentType(584);

    static ContentType CONTENT_TYPE_3283 = new ContentType(1013);

    static ContentType CONTENT_TYPE_3284 = new ContentType(904);

    static ContentType CONTENT_TYPE_3285 = new ContentType(228);

    static ContentType CONTENT_TYPE_3286 = new ContentType(832);

    static ContentType CONTENT_TYPE_3287 = new ContentType(794);

    /**
     * Stored id for 5: 5231752135 minus 4294967296 gives 936784839.
     */
    static ContentType CONTENT_TYPE_3288 = new ContentType(5);

    static ContentType CONTENT_TYPE_3289 = new ContentType(798);

    static ContentType CONTENT_TYPE_3290 = new ContentType(468);

    static ContentType CONTENT_TYPE_3291 = new ContentType(667);

    static ContentType CONTENT_TYPE_3292 = new ContentType(174);

    static ContentType CONTENT_TYPE_3293 = new ContentType(470);

    static ContentType CONTENT_TYPE_3294 = new ContentType(835);

    static ContentType CONTENT_TYPE_3295 = new ContentType(705);

    static ContentType CONTENT_TYPE_3296 = new ContentType(254);

    static ContentType CONTENT_TYPE_3297 = new ContentType(616);

    static ContentType CONTENT_TYPE_3298 = new ContentType(185);

    static ContentType CONTENT_TYPE_3299 = new ContentType(989);

    static ContentType CONTENT_TYPE_3300 = new ContentType(1003);

    static ContentType CONTENT_TYPE_3301 = new ContentType(534);

    static ContentType CONTENT_TYPE_3302 = new ContentType(892);

    static ContentType CONTENT_TYPE_3303 = new ContentType(279);

    static ContentType CONTENT_TYPE_3304 = new ContentType(285);

    static ContentType CONTENT_TYPE_3305 = new ContentType(571);

    static ContentType CONTENT_TYPE_3306 = new ContentType(53);

    /**
     * It has flag true. It is at index 140, right before CONTENT_TYPE_2849 (141), which is also
     * flagged.
     */
    static ContentType CONTENT_TYPE_3307 = new ContentType(140, true);

    static ContentType CONTENT_TYPE_3308 = new ContentType(992);

    static ContentType CONTENT_TYPE_3309 = new ContentType(321);

    static ContentType CONTENT_TYPE_3310 = new ContentType(236);

    static ContentType CONTENT_TYPE_3311 = new ContentType(772);

    static ContentType CONTENT_TYPE_3312 = new ContentType(73);

    static ContentType CONTENT_TYPE_3313 = new ContentType(651);

    static ContentType CONTENT_TYPE_3314 = new ContentType(760);

    static ContentType CONTENT_TYPE_3315 = new ContentType(411);

    static ContentType CONTENT_TYPE_3316 = new ContentType(66);

    static ContentType CONTENT_TYPE_3317 = new ContentType(1092);

    static ContentType CONTENT_TYPE_3318 = new ContentType(551);

    static ContentType CONTENT_TYPE_3319 = new ContentType(1077);

    static ContentType CONTENT_TYPE_3320 = new ContentType(347);

    static ContentType CONTENT_TYPE_3321 = new ContentType(222);

    static ContentType CONTENT_TYPE_3322 = new ContentType(113);

    static ContentType CONTENT_TYPE_3323 = new ContentType(857);

    static ContentType CONTENT_TYPE_3324 = new ContentType(618);

    static ContentType CONTENT_TYPE_3325 = new ContentType(779);

    static ContentType CONTENT_TYPE_3326 = new ContentType(151);

    static ContentType CONTENT_TYPE_3327 = new ContentType(43);

    static ContentType CONTENT_TYPE_3328 = new ContentType(137);

    static ContentType CONTENT_TYPE_3329 = new ContentType(1074);

    static ContentType CONTENT_TYPE_3330 = new ContentType(660);

    /**
     * Stored id for 15: 15695256405 minus 12884901888 is 2810354517, which wraps to -1484612779.
     */
    static ContentType CONTENT_TYPE_3331 = new ContentType(15);

    static ContentType CONTENT_TYPE_3332 = new ContentType(263);

    static ContentType CONTENT_TYPE_3333 = new ContentType(184);

    static ContentType CONTENT_TYPE_3334 = new ContentType(692);

    static ContentType CONTENT_TYPE_3335 = new ContentType(461);

    static ContentType CONTENT_TYPE_3336 = new ContentType(527);

    static ContentType CONTENT_TYPE_3337 = new ContentType(1120);

    static ContentType CONTENT_TYPE_3338 = new ContentType(202);

    static ContentType CONTENT_TYPE_3339 = new ContentType(943);

    static ContentType CONTENT_TYPE_3340 = new ContentType(223);

    static ContentType CONTENT_TYPE_3341 = new ContentType(846);

    static ContentType CONTENT_TYPE_3342 = new ContentType(918);

    static ContentType CONTENT_TYPE_3343 = new ContentType(256);

    static ContentType CONTENT_TYPE_3344 = new ContentType(860);

    static ContentType CONTENT_TYPE_3345 = new ContentType(1011);

    static ContentType CONTENT_TYPE_3346 = new ContentType(351);

    static ContentType CONTENT_TYPE_3347 = new ContentType(189);

    static ContentType CONTENT_TYPE_3348 = new ContentType(271);

    static ContentType CONTENT_TYPE_3349 = new ContentType(728);

    static ContentType CONTENT_TYPE_3350 = new ContentType(214);

    static ContentType CONTENT_TYPE_3351 = new ContentType(368);

    static ContentType CONTENT_TYPE_3352 = new ContentType(799);

    static ContentType CONTENT_TYPE_3353 = new ContentType(917);

    static ContentType CONTENT_TYPE_3354 = new ContentType(1102);

    static ContentType CONTENT_TYPE_3355 = new ContentType(396);

    static ContentType CONTENT_TYPE_3356 = new ContentType(757);

    /**
     * It has flag true. It is followed in getAllTypes by the public CONTENT_TYPE_3112 (840).
     */
    static ContentType CONTENT_TYPE_3357 = new ContentType(839, true);

    static ContentType CONTENT_TYPE_3358 = new ContentType(305);

    static ContentType CONTENT_TYPE_3359 = new ContentType(1101);

    static ContentType CONTENT_TYPE_3360 = new ContentType(937);

    static ContentType CONTENT_TYPE_3361 = new ContentType(631);

    static ContentType CONTENT_TYPE_3362 = new ContentType(506);

    static ContentType CONTENT_TYPE_3363 = new ContentType(848);

    static ContentType CONTENT_TYPE_3364 = new ContentType(539);

    static ContentType CONTENT_TYPE_3365 = new ContentType(77);

    static ContentType CONTENT_TYPE_3366 = new ContentType(701);

    static ContentType CONTENT_TYPE_3367 = new ContentType(612);

    static ContentType CONTENT_TYPE_3368 = new ContentType(395);

    static ContentType CONTENT_TYPE_3369 = new ContentType(300);

    static ContentType CONTENT_TYPE_3370 = new ContentType(474);

    static ContentType CONTENT_TYPE_3371 = new ContentType(802);

    static ContentType CONTENT_TYPE_3372 = new ContentType(696);

    static ContentType CONTENT_TYPE_3373 = new ContentType(448);

    static ContentType CONTENT_TYPE_3374 = new ContentType(161);

    /**
     * It is public with flag true. It sits at index 804, after the flagged CONTENT_TYPE_3022
     * (803).
     */
    public static ContentType CONTENT_TYPE_3375 = new ContentType(804, true);

    static ContentType CONTENT_TYPE_3376 = new ContentType(1068);

    static ContentType CONTENT_TYPE_3377 = new ContentType(575);

    static ContentType CONTENT_TYPE_3378 = new ContentType(755);

    static ContentType CONTENT_TYPE_3379 = new ContentType(430);

    static ContentType CONTENT_TYPE_3380 = new ContentType(490);

    static ContentType CONTENT_TYPE_3381 = new ContentType(503);

    static ContentType CONTENT_TYPE_3382 = new ContentType(133);

    static ContentType CONTENT_TYPE_3383 = new ContentType(82);

    static ContentType CONTENT_TYPE_3384 = new ContentType(36);

    static ContentType CONTENT_TYPE_3385 = new ContentType(1073);

    static ContentType CONTENT_TYPE_3386 = new ContentType(462);

    static ContentType CONTENT_TYPE_3387 = new ContentType(362);

    static ContentType CONTENT_TYPE_3388 = new ContentType(573);

    static ContentType CONTENT_TYPE_3389 = new ContentType(1046);

    static ContentType CONTENT_TYPE_3390 = new ContentType(771);

    static ContentType CONTENT_TYPE_3391 = new ContentType(272);

    static ContentType CONTENT_TYPE_3392 = new ContentType(567);

    static ContentType CONTENT_TYPE_3393 = new ContentType(578);

    static ContentType CONTENT_TYPE_3394 = new ContentType(1070);

    static ContentType CONTENT_TYPE_3395 = new ContentType(586);

    static ContentType CONTENT_TYPE_3396 = new ContentType(176);

    static ContentType CONTENT_TYPE_3397 = new ContentType(31);

    static ContentType CONTENT_TYPE_3398 = new ContentType(627);

    static ContentType CONTENT_TYPE_3399 = new ContentType(837);

    static ContentType CONTENT_TYPE_3400 = new ContentType(1049);

    static ContentType CONTENT_TYPE_3401 = new ContentType(371);

    static ContentType CONTENT_TYPE_3402 = new ContentType(577);

    static ContentType CONTENT_TYPE_3403 = new ContentType(969);

    static ContentType CONTENT_TYPE_3404 = new ContentType(410);

    static ContentType CONTENT_TYPE_3405 = new ContentType(89);

    static ContentType CONTENT_TYPE_3406 = new ContentType(529);

    static ContentType CONTENT_TYPE_3407 = new ContentType(472);

    static ContentType CONTENT_TYPE_3408 = new ContentType(944);

    static ContentType CONTENT_TYPE_3409 = new ContentType(828);

    static ContentType CONTENT_TYPE_3410 = new ContentType(878);

    static ContentType CONTENT_TYPE_3411 = new ContentType(49);

    static ContentType CONTENT_TYPE_3412 = new ContentType(1032);

    static ContentType CONTENT_TYPE_3413 = new ContentType(364);

    static ContentType CONTENT_TYPE_3414 = new ContentType(762);

    static ContentType CONTENT_TYPE_3415 = new ContentType(106);

    static ContentType CONTENT_TYPE_3416 = new ContentType(426);

    static ContentType CONTENT_TYPE_3417 = new ContentType(217);

    static ContentType CONTENT_TYPE_3418 = new ContentType(1002);

    static ContentType CONTENT_TYPE_3419 = new ContentType(283);

    static ContentType CONTENT_TYPE_3420 = new ContentType(215);

    static ContentType CONTENT_TYPE_3421 = new ContentType(352);

    static ContentType CONTENT_TYPE_3422 = new ContentType(583);

    static ContentType CONTENT_TYPE_3423 = new ContentType(225);

    static ContentType CONTENT_TYPE_3424 = new ContentType(963);

    static ContentType CONTENT_TYPE_3425 = new ContentType(658);

    static ContentType CONTENT_TYPE_3426 = new ContentType(877);

    static ContentType CONTENT_TYPE_3427 = new ContentType(688);

    static ContentType CONTENT_TYPE_3428 = new ContentType(942);

    static ContentType CONTENT_TYPE_3429 = new ContentType(590);

    static ContentType CONTENT_TYPE_3430 = new ContentType(933);

    static ContentType CONTENT_TYPE_3431 = new ContentType(935);

    static ContentType CONTENT_TYPE_3432 = new ContentType(546);

    static ContentType CONTENT_TYPE_3433 = new ContentType(824);

    static ContentType CONTENT_TYPE_3434 = new ContentType(522);

    static ContentType CONTENT_TYPE_3435 = new ContentType(538);

    static ContentType CONTENT_TYPE_3436 = new ContentType(163);

    static ContentType CONTENT_TYPE_3437 = new ContentType(903);

    static ContentType CONTENT_TYPE_3438 = new ContentType(831);

    static ContentType CONTENT_TYPE_3439 = new ContentType(304);

    static ContentType CONTENT_TYPE_3440 = new ContentType(683);

    static ContentType CONTENT_TYPE_3441 = new ContentType(1006);

    static ContentType CONTENT_TYPE_3442 = new ContentType(766);

    static ContentType CONTENT_TYPE_3443 = new ContentType(795);

    static ContentType CONTENT_TYPE_3444 = new ContentType(1028);

    static ContentType CONTENT_TYPE_3445 = new ContentType(721);

    /**
     * Stored id for 1 is 1046350427 itself; no wraparound occurs because the multiplier is below
     * the int maximum.
     */
    static ContentType CONTENT_TYPE_3446 = new ContentType(1);

    static ContentType CONTENT_TYPE_3447 = new ContentType(250);

    static ContentType CONTENT_TYPE_3448 = new ContentType(557);

    static ContentType CONTENT_TYPE_3449 = new ContentType(147);

    static ContentType CONTENT_TYPE_3450 = new ContentType(328);

    static ContentType CONTENT_TYPE_3451 = new ContentType(961);

    static ContentType CONTENT_TYPE_3452 = new ContentType(466);

    static ContentType CONTENT_TYPE_3453 = new ContentType(165);

    static ContentType CONTENT_TYPE_3454 = new ContentType(325);

    static ContentType CONTENT_TYPE_3455 = new ContentType(1005);

    /**
     * Stored id for 19: 19880658113 minus 17179869184 is 2700788929, which wraps to -1594178367.
     */
    static ContentType CONTENT_TYPE_3456 = new ContentType(19);

    static ContentType CONTENT_TYPE_3457 = new ContentType(400);

    static ContentType CONTENT_TYPE_3458 = new ContentType(899);

    static ContentType CONTENT_TYPE_3459 = new ContentType(845);

    static ContentType CONTENT_TYPE_3460 = new ContentType(570);

    static ContentType CONTENT_TYPE_3461 = new ContentType(850);

    static ContentType CONTENT_TYPE_3462 = new ContentType(1036);

    static ContentType CONTENT_TYPE_3463 = new ContentType(188);

    static ContentType CONTENT_TYPE_3464 = new ContentType(945);

    static ContentType CONTENT_TYPE_3465 = new ContentType(393);

    static ContentType CONTENT_TYPE_3466 = new ContentType(239);

    static ContentType CONTENT_TYPE_3467 = new ContentType(859);

    static ContentType CONTENT_TYPE_3468 = new ContentType(1107);

    static ContentType CONTENT_TYPE_3469 = new ContentType(173);

    static ContentType CONTENT_TYPE_3470 = new ContentType(750);

    static ContentType CONTENT_TYPE_3471 = new ContentType(709);

    static ContentType CONTENT_TYPE_3472 = new ContentType(131);

    static ContentType CONTENT_TYPE_3473 = new ContentType(941);

    static ContentType CONTENT_TYPE_3474 = new ContentType(415);

    static ContentType CONTENT_TYPE_3475 = new ContentType(542);

    static ContentType CONTENT_TYPE_3476 = new ContentType(747);

    static ContentType CONTENT_TYPE_3477 = new ContentType(891);

    static ContentType CONTENT_TYPE_3478 = new ContentType(72);

    static ContentType CONTENT_TYPE_3479 = new ContentType(514);

    static ContentType CONTENT_TYPE_3480 = new ContentType(447);

    static ContentType CONTENT_TYPE_3481 = new ContentType(381);

    static ContentType CONTENT_TYPE_3482 = new ContentType(243);

    static ContentType CONTENT_TYPE_3483 = new ContentType(847);

    static ContentType CONTENT_TYPE_3484 = new ContentType(1026);

    static ContentType CONTENT_TYPE_3485 = new ContentType(663);

    static ContentType CONTENT_TYPE_3486 = new ContentType(946);

    static ContentType CONTENT_TYPE_3487 = new ContentType(463);

    static ContentType CONTENT_TYPE_3488 = new ContentType(246);

    static ContentType CONTENT_TYPE_3489 = new ContentType(278);

    static ContentType CONTENT_TYPE_3490 = new ContentType(588);

    static ContentType CONTENT_TYPE_3491 = new ContentType(312);

    static ContentType CONTENT_TYPE_3492 = new ContentType(895);

    static ContentType CONTENT_TYPE_3493 = new ContentType(909);

    static ContentType CONTENT_TYPE_3494 = new ContentType(898);

    static ContentType CONTENT_TYPE_3495 = new ContentType(756);

    static ContentType CONTENT_TYPE_3496 = new ContentType(726);

    static ContentType CONTENT_TYPE_3497 = new ContentType(46);

    static ContentType CONTENT_TYPE_3498 = new ContentType(1118);

    static ContentType CONTENT_TYPE_3499 = new ContentType(412);

    static ContentType CONTENT_TYPE_3500 = new ContentType(199);

    static ContentType CONTENT_TYPE_3501 = new ContentType(499);

    static ContentType CONTENT_TYPE_3502 = new ContentType(723);

    static ContentType CONTENT_TYPE_3503 = new ContentType(1104);

    static ContentType CONTENT_TYPE_3504 = new ContentType(178);

    static ContentType CONTENT_TYPE_3505 = new ContentType(544);

    static ContentType CONTENT_TYPE_3506 = new ContentType(330);

    static ContentType CONTENT_TYPE_3507 = new ContentType(882);

    static ContentType CONTENT_TYPE_3508 = new ContentType(868);

    static ContentType CONTENT_TYPE_3509 = new ContentType(951);

    static ContentType CONTENT_TYPE_3510 = new ContentType(752);

    static ContentType CONTENT_TYPE_3511 = new ContentType(366);

    static ContentType CONTENT_TYPE_3512 = new ContentType(601);

    static ContentType CONTENT_TYPE_3513 = new ContentType(885);

    static ContentType CONTENT_TYPE_3514 = new ContentType(197);

    static ContentType CONTENT_TYPE_3515 = new ContentType(405);

    static ContentType CONTENT_TYPE_3516 = new ContentType(677);

    static ContentType CONTENT_TYPE_3517 = new ContentType(884);

    static ContentType CONTENT_TYPE_3518 = new ContentType(493);

    static ContentType CONTENT_TYPE_3519 = new ContentType(293);

    static ContentType CONTENT_TYPE_3520 = new ContentType(702);

    static ContentType CONTENT_TYPE_3521 = new ContentType(70);

    static ContentType CONTENT_TYPE_3522 = new ContentType(950);

    static ContentType CONTENT_TYPE_3523 = new ContentType(172);

    static ContentType CONTENT_TYPE_3524 = new ContentType(168);

    static ContentType CONTENT_TYPE_3525 = new ContentType(629);

    static ContentType CONTENT_TYPE_3526 = new ContentType(419);

    static ContentType CONTENT_TYPE_3527 = new ContentType(162);

    /**
     * Stored id for 11: 11509854697 minus 8589934592 is 2919920105, which wraps to -1375047191.
     */
    static ContentType CONTENT_TYPE_3528 = new ContentType(11);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3745 (548) and CONTENT_TYPE_3894 (550) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_3529 = new ContentType(549, true);

    static ContentType CONTENT_TYPE_3530 = new ContentType(1113);

    static ContentType CONTENT_TYPE_3531 = new ContentType(987);

    static ContentType CONTENT_TYPE_3532 = new ContentType(708);

    static ContentType CONTENT_TYPE_3533 = new ContentType(29);

    static ContentType CONTENT_TYPE_3534 = new ContentType(595);

    static ContentType CONTENT_TYPE_3535 = new ContentType(434);

    static ContentType CONTENT_TYPE_3536 = new ContentType(979);

    static ContentType CONTENT_TYPE_3537 = new ContentType(1034);

    static ContentType CONTENT_TYPE_3538 = new ContentType(255);

    static ContentType CONTENT_TYPE_3539 = new ContentType(592);

    static ContentType CONTENT_TYPE_3540 = new ContentType(167);

    static ContentType CONTENT_TYPE_3541 = new ContentType(260);

    static ContentType CONTENT_TYPE_3542 = new ContentType(923);

    static ContentType CONTENT_TYPE_3543 = new ContentType(445);

    /**
     * Stored id for 6: 6278102562 minus 4294967296 gives 1983135266.
     */
    static ContentType CONTENT_TYPE_3544 = new ContentType(6);

    static ContentType CONTENT_TYPE_3545 = new ContentType(740);

    static ContentType CONTENT_TYPE_3546 = new ContentType(611);

    static ContentType CONTENT_TYPE_3547 = new ContentType(54);

    static ContentType CONTENT_TYPE_3548 = new ContentType(624);

    static ContentType CONTENT_TYPE_3549 = new ContentType(502);

    static ContentType CONTENT_TYPE_3550 = new ContentType(201);

    static ContentType CONTENT_TYPE_3551 = new ContentType(235);

    static ContentType CONTENT_TYPE_3552 = new ContentType(964);

    static ContentType CONTENT_TYPE_3553 = new ContentType(853);

    static ContentType CONTENT_TYPE_3554 = new ContentType(978);

    static ContentType CONTENT_TYPE_3555 = new ContentType(827);

    static ContentType CONTENT_TYPE_3556 = new ContentType(547);

    static ContentType CONTENT_TYPE_3557 = new ContentType(331);

    static ContentType CONTENT_TYPE_3558 = new ContentType(354);

    static ContentType CONTENT_TYPE_3559 = new ContentType(1038);

    static ContentType CONTENT_TYPE_3560 = new ContentType(732);

    static ContentType CONTENT_TYPE_3561 = new ContentType(251);

    static ContentType CONTENT_TYPE_3562 = new ContentType(218);

    static ContentType CONTENT_TYPE_3563 = new ContentType(81);

    static ContentType CONTENT_TYPE_3564 = new ContentType(640);

    static ContentType CONTENT_TYPE_3565 = new ContentType(446);

    static ContentType CONTENT_TYPE_3566 = new ContentType(791);

    static ContentType CONTENT_TYPE_3567 = new ContentType(1066);

    static ContentType CONTENT_TYPE_3568 = new ContentType(308);

    static ContentType CONTENT_TYPE_3569 = new ContentType(643);

    static ContentType CONTENT_TYPE_3570 = new ContentType(693);

    static ContentType CONTENT_TYPE_3571 = new ContentType(1099);

    static ContentType CONTENT_TYPE_3572 = new ContentType(852);

    static ContentType CONTENT_TYPE_3573 = new ContentType(1053);

    static ContentType CONTENT_TYPE_3574 = new ContentType(649);

    static ContentType CONTENT_TYPE_3575 = new ContentType(817);

    static ContentType CONTENT_TYPE_3576 = new ContentType(970);

    static ContentType CONTENT_TYPE_3577 = new ContentType(1087);

    static ContentType CONTENT_TYPE_3578 = new ContentType(155);

    static ContentType CONTENT_TYPE_3579 = new ContentType(112);

    static ContentType CONTENT_TYPE_3580 = new ContentType(26);

    static ContentType CONTENT_TYPE_3581 = new ContentType(604);

    static ContentType CONTENT_TYPE_3582 = new ContentType(625);

    static ContentType CONTENT_TYPE_3583 = new ContentType(211);

    static ContentType CONTENT_TYPE_3584 = new ContentType(999);

    static ContentType CONTENT_TYPE_3585 = new ContentType(422);

    static ContentType CONTENT_TYPE_3586 = new ContentType(653);

    static ContentType CONTENT_TYPE_3587 = new ContentType(915);

    static ContentType CONTENT_TYPE_3588 = new ContentType(680);

    static ContentType CONTENT_TYPE_3589 = new ContentType(1022);

    static ContentType CONTENT_TYPE_3590 = new ContentType(86);

    static ContentType CONTENT_TYPE_3591 = new ContentType(319);

    static ContentType CONTENT_TYPE_3592 = new ContentType(784);

    static ContentType CONTENT_TYPE_3593 = new ContentType(102);

    static ContentType CONTENT_TYPE_3594 = new ContentType(249);

    static ContentType CONTENT_TYPE_3595 = new ContentType(927);

    static ContentType CONTENT_TYPE_3596 = new ContentType(869);

    static ContentType CONTENT_TYPE_3597 = new ContentType(814);

    static ContentType CONTENT_TYPE_3598 = new ContentType(614);

    static ContentType CONTENT_TYPE_3599 = new ContentType(1044);

    static ContentType CONTENT_TYPE_3600 = new ContentType(323);

    static ContentType CONTENT_TYPE_3601 = new ContentType(384);

    static ContentType CONTENT_TYPE_3602 = new ContentType(1029);

    static ContentType CONTENT_TYPE_3603 = new ContentType(343);

    static ContentType CONTENT_TYPE_3604 = new ContentType(871);

    static ContentType CONTENT_TYPE_3605 = new ContentType(315);

    static ContentType CONTENT_TYPE_3606 = new ContentType(55);

    static ContentType CONTENT_TYPE_3607 = new ContentType(778);

    static ContentType CONTENT_TYPE_3608 = new ContentType(103);

    static ContentType CONTENT_TYPE_3609 = new ContentType(638);

    static ContentType CONTENT_TYPE_3610 = new ContentType(834);

    static ContentType CONTENT_TYPE_3611 = new ContentType(376);

    static ContentType CONTENT_TYPE_3612 = new ContentType(991);

    static ContentType CONTENT_TYPE_3613 = new ContentType(775);

    static ContentType CONTENT_TYPE_3614 = new ContentType(668);

    static ContentType CONTENT_TYPE_3615 = new ContentType(336);

    static ContentType CONTENT_TYPE_3616 = new ContentType(348);

    static ContentType CONTENT_TYPE_3617 = new ContentType(1088);

    static ContentType CONTENT_TYPE_3618 = new ContentType(596);

    static ContentType CONTENT_TYPE_3619 = new ContentType(880);

    static ContentType CONTENT_TYPE_3620 = new ContentType(500);

    static ContentType CONTENT_TYPE_3621 = new ContentType(339);

    static ContentType CONTENT_TYPE_3622 = new ContentType(122);

    static ContentType CONTENT_TYPE_3623 = new ContentType(949);

    static ContentType CONTENT_TYPE_3624 = new ContentType(610);

    static ContentType CONTENT_TYPE_3625 = new ContentType(984);

    static ContentType CONTENT_TYPE_3626 = new ContentType(1089);

    static ContentType CONTENT_TYPE_3627 = new ContentType(454);

    static ContentType CONTENT_TYPE_3628 = new ContentType(143);

    static ContentType CONTENT_TYPE_3629 = new ContentType(44);

    static ContentType CONTENT_TYPE_3630 = new ContentType(186);

    static ContentType CONTENT_TYPE_3631 = new ContentType(464);

    static ContentType CONTENT_TYPE_3632 = new ContentType(35);

    /**
     * Stored id for 100: 104635042700 minus 24 × 4294967296 gives 1555827596.
     */
    static ContentType CONTENT_TYPE_3633 = new ContentType(100);

    static ContentType CONTENT_TYPE_3634 = new ContentType(104);

    static ContentType CONTENT_TYPE_3635 = new ContentType(314);

    static ContentType CONTENT_TYPE_3636 = new ContentType(181);

    static ContentType CONTENT_TYPE_3637 = new ContentType(183);

    /**
     * It passes false explicitly, which is the same as the one-argument path. It sits between
     * CONTENT_TYPE_3363 (848) and CONTENT_TYPE_3461 (850).
     */
    static ContentType CONTENT_TYPE_3638 = new ContentType(849, false);

    static ContentType CONTENT_TYPE_3639 = new ContentType(793);

    static ContentType CONTENT_TYPE_3640 = new ContentType(1050);

    static ContentType CONTENT_TYPE_3641 = new ContentType(96);

    static ContentType CONTENT_TYPE_3642 = new ContentType(90);

    static ContentType CONTENT_TYPE_3643 = new ContentType(737);

    static ContentType CONTENT_TYPE_3644 = new ContentType(373);

    static ContentType CONTENT_TYPE_3645 = new ContentType(93);

    static ContentType CONTENT_TYPE_3646 = new ContentType(498);

    static ContentType CONTENT_TYPE_3647 = new ContentType(52);

    static ContentType CONTENT_TYPE_3648 = new ContentType(275);

    static ContentType CONTENT_TYPE_3649 = new ContentType(1045);

    static ContentType CONTENT_TYPE_3650 = new ContentType(485);

    static ContentType CONTENT_TYPE_3651 = new ContentType(115);

    static ContentType CONTENT_TYPE_3652 = new ContentType(441);

    static ContentType CONTENT_TYPE_3653 = new ContentType(836);

    static ContentType CONTENT_TYPE_3654 = new ContentType(123);

    static ContentType CONTENT_TYPE_3655 = new ContentType(812);

    static ContentType CONTENT_TYPE_3656 = new ContentType(326);

    static ContentType CONTENT_TYPE_3657 = new ContentType(27);

    static ContentType CONTENT_TYPE_3658 = new ContentType(406);

    static ContentType CONTENT_TYPE_3659 = new ContentType(1027);

    static ContentType CONTENT_TYPE_3660 = new ContentType(270);

    static ContentType CONTENT_TYPE_3661 = new ContentType(867);

    static ContentType CONTENT_TYPE_3662 = new ContentType(735);

    static ContentType CONTENT_TYPE_3663 = new ContentType(736);

    static ContentType CONTENT_TYPE_3664 = new ContentType(742);

    static ContentType CONTENT_TYPE_3665 = new ContentType(745);

    static ContentType CONTENT_TYPE_3666 = new ContentType(574);

    static ContentType CONTENT_TYPE_3667 = new ContentType(25);

    static ContentType CONTENT_TYPE_3668 = new ContentType(976);

    static ContentType CONTENT_TYPE_3669 = new ContentType(1023);

    static ContentType CONTENT_TYPE_3670 = new ContentType(657);

    /**
     * Stored id for 1000: 1046350427000 minus 243 × 4294967296 is 2673374072, which wraps to
     * -1621593224.
     */
    static ContentType CONTENT_TYPE_3671 = new ContentType(1000);

    static ContentType CONTENT_TYPE_3672 = new ContentType(844);

    static ContentType CONTENT_TYPE_3673 = new ContentType(566);

    static ContentType CONTENT_TYPE_3674 = new ContentType(1010);

    static ContentType CONTENT_TYPE_3675 = new ContentType(679);

    static ContentType CONTENT_TYPE_3676 = new ContentType(41);

    static ContentType CONTENT_TYPE_3677 = new ContentType(545);

    static ContentType CONTENT_TYPE_3678 = new ContentType(303);

    static ContentType CONTENT_TYPE_3679 = new ContentType(591);

    static ContentType CONTENT_TYPE_3680 = new ContentType(508);

    static ContentType CONTENT_TYPE_3681 = new ContentType(1055);

    static ContentType CONTENT_TYPE_3682 = new ContentType(741);

    static ContentType CONTENT_TYPE_3683 = new ContentType(361);

    static ContentType CONTENT_TYPE_3684 = new ContentType(968);

    static ContentType CONTENT_TYPE_3685 = new ContentType(196);

    static ContentType CONTENT_TYPE_3686 = new ContentType(118);

    static ContentType CONTENT_TYPE_3687 = new ContentType(833);

    static ContentType CONTENT_TYPE_3688 = new ContentType(449);

    static ContentType CONTENT_TYPE_3689 = new ContentType(704);

    static ContentType CONTENT_TYPE_3690 = new ContentType(306);

    static ContentType CONTENT_TYPE_3691 = new ContentType(431);

    static ContentType CONTENT_TYPE_3692 = new ContentType(1075);

    static ContentType CONTENT_TYPE_3693 = new ContentType(92);

    static ContentType CONTENT_TYPE_3694 = new ContentType(819);

    static ContentType CONTENT_TYPE_3695 = new ContentType(664);

    static ContentType CONTENT_TYPE_3696 = new ContentType(1033);

    static ContentType CONTENT_TYPE_3697 = new ContentType(971);

    static ContentType CONTENT_TYPE_3698 = new ContentType(513);

    static ContentType CONTENT_TYPE_3699 = new ContentType(37);

    static ContentType CONTENT_TYPE_3700 = new ContentType(88);

    /**
     * Stored id for 2 is 2092700854. It still fits below the int maximum 2147483647, so no wrap
     * happens yet.
     */
    static ContentType CONTENT_TYPE_3701 = new ContentType(2);

    static ContentType CONTENT_TYPE_3702 = new ContentType(674);

    static ContentType CONTENT_TYPE_3703 = new ContentType(520);

    static ContentType CONTENT_TYPE_3704 = new ContentType(1105);

    static ContentType CONTENT_TYPE_3705 = new ContentType(360);

    static ContentType CONTENT_TYPE_3706 = new ContentType(524);

    static ContentType CONTENT_TYPE_3707 = new ContentType(390);

    static ContentType CONTENT_TYPE_3708 = new ContentType(284);

    static ContentType CONTENT_TYPE_3709 = new ContentType(467);

    static ContentType CONTENT_TYPE_3710 = new ContentType(148);

    static ContentType CONTENT_TYPE_3711 = new ContentType(48);

    static ContentType CONTENT_TYPE_3712 = new ContentType(203);

    static ContentType CONTENT_TYPE_3713 = new ContentType(1100);

    static ContentType CONTENT_TYPE_3714 = new ContentType(763);

    static ContentType CONTENT_TYPE_3715 = new ContentType(593);

    static ContentType CONTENT_TYPE_3716 = new ContentType(146);

    static ContentType CONTENT_TYPE_3717 = new ContentType(830);

    static ContentType CONTENT_TYPE_3718 = new ContentType(460);

    static ContentType CONTENT_TYPE_3719 = new ContentType(647);

    /**
     * It is public with flag true. It sits between CONTENT_TYPE_3362 (506) and CONTENT_TYPE_3680
     * (508).
     */
    public static ContentType CONTENT_TYPE_3720 = new ContentType(507, true);

    static ContentType CONTENT_TYPE_3721 = new ContentType(698);

    static ContentType CONTENT_TYPE_3722 = new ContentType(258);

    static ContentType CONTENT_TYPE_3723 = new ContentType(324);

    static ContentType CONTENT_TYPE_3724 = new ContentType(429);

    static ContentType CONTENT_TYPE_3725 = new ContentType(765);

    static ContentType CONTENT_TYPE_3726 = new ContentType(69);

    static ContentType CONTENT_TYPE_3727 = new ContentType(510);

    static ContentType CONTENT_TYPE_3728 = new ContentType(316);

    static ContentType CONTENT_TYPE_3729 = new ContentType(776);

    static ContentType CONTENT_TYPE_3730 = new ContentType(713);

    static ContentType CONTENT_TYPE_3731 = new ContentType(42);

    static ContentType CONTENT_TYPE_3732 = new ContentType(1108);

    static ContentType CONTENT_TYPE_3733 = new ContentType(242);

    static ContentType CONTENT_TYPE_3734 = new ContentType(744);

    static ContentType CONTENT_TYPE_3735 = new ContentType(808);

    static ContentType CONTENT_TYPE_3736 = new ContentType(606);

    static ContentType CONTENT_TYPE_3737 = new ContentType(436);

    static ContentType CONTENT_TYPE_3738 = new ContentType(1064);

    static ContentType CONTENT_TYPE_3739 = new ContentType(1097);

    static ContentType CONTENT_TYPE_3740 = new ContentType(948);

    static ContentType CONTENT_TYPE_3741 = new ContentType(521);

    static ContentType CONTENT_TYPE_3742 = new ContentType(980);

    static ContentType CONTENT_TYPE_3743 = new ContentType(686);

    static ContentType CONTENT_TYPE_3744 = new ContentType(346);

    static ContentType CONTENT_TYPE_3745 = new ContentType(548);

    static ContentType CONTENT_TYPE_3746 = new ContentType(511);

    static ContentType CONTENT_TYPE_3747 = new ContentType(725);

    /**
     * Stored id for 16: 16741606832 minus 12884901888 is 3856704944, which wraps to -438262352.
     */
    static ContentType CONTENT_TYPE_3748 = new ContentType(16);

    static ContentType CONTENT_TYPE_3749 = new ContentType(796);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3078 (290) and CONTENT_TYPE_3273 (292) in
     * getAllTypes.
     */
    static ContentType CONTENT_TYPE_3750 = new ContentType(291, true);

    static ContentType CONTENT_TYPE_3751 = new ContentType(379);

    static ContentType CONTENT_TYPE_3752 = new ContentType(986);

    static ContentType CONTENT_TYPE_3753 = new ContentType(749);

    static ContentType CONTENT_TYPE_3754 = new ContentType(829);

    static ContentType CONTENT_TYPE_3755 = new ContentType(821);

    static ContentType CONTENT_TYPE_3756 = new ContentType(924);

    static ContentType CONTENT_TYPE_3757 = new ContentType(633);

    static ContentType CONTENT_TYPE_3758 = new ContentType(972);

    static ContentType CONTENT_TYPE_3759 = new ContentType(665);

    static ContentType CONTENT_TYPE_3760 = new ContentType(530);

    static ContentType CONTENT_TYPE_3761 = new ContentType(661);

    static ContentType CONTENT_TYPE_3762 = new ContentType(153);

    static ContentType CONTENT_TYPE_3763 = new ContentType(876);

    static ContentType CONTENT_TYPE_3764 = new ContentType(409);

    static ContentType CONTENT_TYPE_3765 = new ContentType(383);

    static ContentType CONTENT_TYPE_3766 = new ContentType(572);

    static ContentType CONTENT_TYPE_3767 = new ContentType(1019);

    static ContentType CONTENT_TYPE_3768 = new ContentType(274);

    static ContentType CONTENT_TYPE_3769 = new ContentType(262);

    static ContentType CONTENT_TYPE_3770 = new ContentType(959);

    static ContentType CONTENT_TYPE_3771 = new ContentType(1001);

    static ContentType CONTENT_TYPE_3772 = new ContentType(934);

    static ContentType CONTENT_TYPE_3773 = new ContentType(433);

    static ContentType CONTENT_TYPE_3774 = new ContentType(720);

    static ContentType CONTENT_TYPE_3775 = new ContentType(562);

    static ContentType CONTENT_TYPE_3776 = new ContentType(158);

    static ContentType CONTENT_TYPE_3777 = new ContentType(851);

    static ContentType CONTENT_TYPE_3778 = new ContentType(1071);

    static ContentType CONTENT_TYPE_3779 = new ContentType(85);

    static ContentType CONTENT_TYPE_3780 = new ContentType(80);

    static ContentType CONTENT_TYPE_3781 = new ContentType(213);

    static ContentType CONTENT_TYPE_3782 = new ContentType(91);

    static ContentType CONTENT_TYPE_3783 = new ContentType(187);

    static ContentType CONTENT_TYPE_3784 = new ContentType(475);

    static ContentType CONTENT_TYPE_3785 = new ContentType(1103);

    static ContentType CONTENT_TYPE_3786 = new ContentType(719);

    static ContentType CONTENT_TYPE_3787 = new ContentType(1069);

    static ContentType CONTENT_TYPE_3788 = new ContentType(152);

    static ContentType CONTENT_TYPE_3789 = new ContentType(417);

    static ContentType CONTENT_TYPE_3790 = new ContentType(1057);

    static ContentType CONTENT_TYPE_3791 = new ContentType(345);

    static ContentType CONTENT_TYPE_3792 = new ContentType(295);

    static ContentType CONTENT_TYPE_3793 = new ContentType(863);

    static ContentType CONTENT_TYPE_3794 = new ContentType(134);

    static ContentType CONTENT_TYPE_3795 = new ContentType(192);

    static ContentType CONTENT_TYPE_3796 = new ContentType(365);

    static ContentType CONTENT_TYPE_3797 = new ContentType(512);

    static ContentType CONTENT_TYPE_3798 = new ContentType(962);

    static ContentType CONTENT_TYPE_3799 = new ContentType(367);

    static ContentType CONTENT_TYPE_3800 = new ContentType(501);

    static ContentType CONTENT_TYPE_3801 = new ContentType(825);

    static ContentType CONTENT_TYPE_3802 = new ContentType(605);

    static ContentType CONTENT_TYPE_3803 = new ContentType(1111);

    static ContentType CONTENT_TYPE_3804 = new ContentType(124);

    static ContentType CONTENT_TYPE_3805 = new ContentType(787);

    /**
     * It has flag true. It is three entries after the flagged CONTENT_TYPE_2886 (386), with 387
     * and 388 between them.
     */
    static ContentType CONTENT_TYPE_3806 = new ContentType(389, true);

    static ContentType CONTENT_TYPE_3807 = new ContentType(194);

    /**
     * It has flag true. It sits between CONTENT_TYPE_3830 (1062) and CONTENT_TYPE_3738 (1064).
     */
    static ContentType CONTENT_TYPE_3808 = new ContentType(1063, true);

    static ContentType CONTENT_TYPE_3809 = new ContentType(565);

    static ContentType CONTENT_TYPE_3810 = new ContentType(662);

    static ContentType CONTENT_TYPE_3811 = new ContentType(954);

    static ContentType CONTENT_TYPE_3812 = new ContentType(731);

    static ContentType CONTENT_TYPE_3813 = new ContentType(754);

    static ContentType CONTENT_TYPE_3814 = new ContentType(465);

    static ContentType CONTENT_TYPE_3815 = new ContentType(1021);

    static ContentType CONTENT_TYPE_3816 = new ContentType(866);

    static ContentType CONTENT_TYPE_3817 = new ContentType(988);

    static ContentType CONTENT_TYPE_3818 = new ContentType(301);

    static ContentType CONTENT_TYPE_3819 = new ContentType(437);

    static ContentType CONTENT_TYPE_3820 = new ContentType(451);

    static ContentType CONTENT_TYPE_3821 = new ContentType(626);

    static ContentType CONTENT_TYPE_3822 = new ContentType(109);

    static ContentType CONTENT_TYPE_3823 = new ContentType(751);

    static ContentType CONTENT_TYPE_3824 = new ContentType(537);

    static ContentType CONTENT_TYPE_3825 = new ContentType(568);

    static ContentType CONTENT_TYPE_3826 = new ContentType(40);

    static ContentType CONTENT_TYPE_3827 = new ContentType(248);

    static ContentType CONTENT_TYPE_3828 = new ContentType(1116);

    static ContentType CONTENT_TYPE_3829 = new ContentType(78);

    static ContentType CONTENT_TYPE_3830 = new ContentType(1062);

    static ContentType CONTENT_TYPE_3831 = new ContentType(639);

    static ContentType CONTENT_TYPE_3832 = new ContentType(862);

    static ContentType CONTENT_TYPE_3833 = new ContentType(39);

    /**
     * Stored id for 18: 18834307686 minus 17179869184 gives 1654438502.
     */
    static ContentType CONTENT_TYPE_3834 = new ContentType(18);

    static ContentType CONTENT_TYPE_3835 = new ContentType(1067);

    static ContentType CONTENT_TYPE_3836 = new ContentType(230);

    static ContentType CONTENT_TYPE_3837 = new ContentType(453);

    static ContentType CONTENT_TYPE_3838 = new ContentType(556);

    static ContentType CONTENT_TYPE_3839 = new ContentType(198);

    static ContentType CONTENT_TYPE_3840 = new ContentType(642);

    static ContentType CONTENT_TYPE_3841 = new ContentType(816);

    static ContentType CONTENT_TYPE_3842 = new ContentType(678);

    static ContentType CONTENT_TYPE_3843 = new ContentType(495);

    static ContentType CONTENT_TYPE_3844 = new ContentType(375);

    static ContentType CONTENT_TYPE_3845 = new ContentType(1080);

    static ContentType CONTENT_TYPE_3846 = new ContentType(911);

    static ContentType CONTENT_TYPE_3847 = new ContentType(1037);

    static ContentType CONTENT_TYPE_3848 = new ContentType(1119);

    static ContentType CONTENT_TYPE_3849 = new ContentType(925);

    static ContentType CONTENT_TYPE_3850 = new ContentType(413);

    static ContentType CONTENT_TYPE_3851 = new ContentType(63);

    /**
     * Stored id for 3: 3139051281 is the first small product past the int maximum, so it wraps to
     * -1155915015.
     */
    static ContentType CONTENT_TYPE_3852 = new ContentType(3);

    static ContentType CONTENT_TYPE_3853 = new ContentType(509);

    static ContentType CONTENT_TYPE_3854 = new ContentType(1083);

    static ContentType CONTENT_TYPE_3855 = new ContentType(372);

    static ContentType CONTENT_TYPE_3856 = new ContentType(24);

    static ContentType CONTENT_TYPE_3857 = new ContentType(264);

    static ContentType CONTENT_TYPE_3858 = new ContentType(966);

    static ContentType CONTENT_TYPE_3859 = new ContentType(98);

    static ContentType CONTENT_TYPE_3860 = new ContentType(297);

    static ContentType CONTENT_TYPE_3861 = new ContentType(458);

    static ContentType CONTENT_TYPE_3862 = new ContentType(241);

    static ContentType CONTENT_TYPE_3863 = new ContentType(286);

    static ContentType CONTENT_TYPE_3864 = new ContentType(648);

    static ContentType CONTENT_TYPE_3865 = new ContentType(628);

    static ContentType CONTENT_TYPE_3866 = new ContentType(526);

    static ContentType CONTENT_TYPE_3867 = new ContentType(1048);

    static ContentType CONTENT_TYPE_3868 = new ContentType(541);

    static ContentType CONTENT_TYPE_3869 = new ContentType(585);

    static ContentType CONTENT_TYPE_3870 = new ContentType(623);

    /**
     * It is public with flag true. It sits between CONTENT_TYPE_3008 (938) and CONTENT_TYPE_2922
     * (940).
     */
    public static ContentType CONTENT_TYPE_3871 = new ContentType(939, true);

    static ContentType CONTENT_TYPE_3872 = new ContentType(1009);

    static ContentType CONTENT_TYPE_3873 = new ContentType(559);

    static ContentType CONTENT_TYPE_3874 = new ContentType(294);

    static ContentType CONTENT_TYPE_3875 = new ContentType(32);

    static ContentType CONTENT_TYPE_3876 = new ContentType(491);

    static ContentType CONTENT_TYPE_3877 = new ContentType(350);

    static ContentType CONTENT_TYPE_3878 = new ContentType(1061);

    static ContentType CONTENT_TYPE_3879 = new ContentType(712);

    static ContentType CONTENT_TYPE_3880 = new ContentType(150);

    static ContentType CONTENT_TYPE_3881 = new ContentType(889);

    static ContentType CONTENT_TYPE_3882 = new ContentType(714);

    static ContentType CONTENT_TYPE_3883 = new ContentType(666);

    static ContentType CONTENT_TYPE_3884 = new ContentType(298);

    static ContentType CONTENT_TYPE_3885 = new ContentType(120);

    static ContentType CONTENT_TYPE_3886 = new ContentType(457);

    /**
     * Its argument 0 makes it the first element of getAllTypes. The stored id is 0, so getValue,
     * getId and getIdFor all return 0 for it, since any multiple of zero stays zero.
     */
    static ContentType CONTENT_TYPE_3887 = new ContentType(0);

    static ContentType CONTENT_TYPE_3888 = new ContentType(1041);

    static ContentType CONTENT_TYPE_3889 = new ContentType(865);

    static ContentType CONTENT_TYPE_3890 = new ContentType(79);

    static ContentType CONTENT_TYPE_3891 = new ContentType(525);

    static ContentType CONTENT_TYPE_3892 = new ContentType(428);

    static ContentType CONTENT_TYPE_3893 = new ContentType(1084);

    static ContentType CONTENT_TYPE_3894 = new ContentType(550);

    static ContentType CONTENT_TYPE_3895 = new ContentType(87);

    static ContentType CONTENT_TYPE_3896 = new ContentType(902);

    static ContentType CONTENT_TYPE_3897 = new ContentType(553);

    static ContentType CONTENT_TYPE_3898 = new ContentType(268);

    static ContentType CONTENT_TYPE_3899 = new ContentType(273);

    static ContentType CONTENT_TYPE_3900 = new ContentType(226);

    static ContentType CONTENT_TYPE_3901 = new ContentType(76);

    static ContentType CONTENT_TYPE_3902 = new ContentType(759);

    static ContentType CONTENT_TYPE_3903 = new ContentType(119);

    static ContentType CONTENT_TYPE_3904 = new ContentType(706);

    static ContentType CONTENT_TYPE_3905 = new ContentType(442);

    static ContentType CONTENT_TYPE_3906 = new ContentType(289);

    static ContentType CONTENT_TYPE_3907 = new ContentType(107);

    static ContentType CONTENT_TYPE_3908 = new ContentType(476);

    static ContentType CONTENT_TYPE_3909 = new ContentType(1096);

    static ContentType CONTENT_TYPE_3910 = new ContentType(438);

    static ContentType CONTENT_TYPE_3911 = new ContentType(335);

    static ContentType CONTENT_TYPE_3912 = new ContentType(94);

    static ContentType CONTENT_TYPE_3913 = new ContentType(953);

    static ContentType CONTENT_TYPE_3914 = new ContentType(589);

    static ContentType CONTENT_TYPE_3915 = new ContentType(800);

    static ContentType CONTENT_TYPE_3916 = new ContentType(1007);

    static ContentType CONTENT_TYPE_3917 = new ContentType(652);

    static ContentType CONTENT_TYPE_3918 = new ContentType(1042);

    static ContentType CONTENT_TYPE_3919 = new ContentType(873);

    static ContentType CONTENT_TYPE_3920 = new ContentType(897);

    static ContentType CONTENT_TYPE_3921 = new ContentType(309);

    static ContentType CONTENT_TYPE_3922 = new ContentType(641);

    static ContentType CONTENT_TYPE_3923 = new ContentType(632);

    static ContentType CONTENT_TYPE_3924 = new ContentType(694);

    static ContentType CONTENT_TYPE_3925 = new ContentType(670);

    static ContentType CONTENT_TYPE_3926 = new ContentType(672);

    static ContentType CONTENT_TYPE_3927 = new ContentType(974);

    static ContentType CONTENT_TYPE_3928 = new ContentType(1065);

    static ContentType CONTENT_TYPE_3929 = new ContentType(613);

    static ContentType CONTENT_TYPE_3930 = new ContentType(51);

    static ContentType CONTENT_TYPE_3931 = new ContentType(111);

    static ContentType CONTENT_TYPE_3932 = new ContentType(981);

    static ContentType CONTENT_TYPE_3933 = new ContentType(617);

    static ContentType CONTENT_TYPE_3934 = new ContentType(854);

    static ContentType CONTENT_TYPE_3935 = new ContentType(1117);

    static ContentType CONTENT_TYPE_3936 = new ContentType(1093);

    static ContentType CONTENT_TYPE_3937 = new ContentType(907);

    static ContentType CONTENT_TYPE_3938 = new ContentType(569);

    static ContentType CONTENT_TYPE_3939 = new ContentType(83);

    static ContentType CONTENT_TYPE_3940 = new ContentType(281);

    static ContentType CONTENT_TYPE_3941 = new ContentType(900);

    static ContentType CONTENT_TYPE_3942 = new ContentType(856);

    static ContentType CONTENT_TYPE_3943 = new ContentType(1024);

    static ContentType CONTENT_TYPE_3944 = new ContentType(656);

    static ContentType CONTENT_TYPE_3945 = new ContentType(908);

    static ContentType CONTENT_TYPE_3946 = new ContentType(519);

    /**
     * It is at index 169, between CONTENT_TYPE_2912 (168)'s neighbour CONTENT_TYPE_3524 (168) and
     * CONTENT_TYPE_3171 (170).
     */
    static ContentType CONTENT_TYPE_3947 = new ContentType(169);

    /**
     * This field holds the constructor's product, not the raw argument. The accessors always
     * multiply it again before returning. Because it is public and not final, writing it directly
     * skips the constructor's multiplication and changes what getValue, getId and getIdFor return
     * for that shared instance.
     */
    public int id;

    /**
     * This is the last static initializer in the text, so it is the final instance made during
     * class initialization. It is declared after the id field, but that has no effect on
     * construction. It sits at index 504 of getAllTypes.
     */
    static ContentType CONTENT_TYPE_3949 = new ContentType(504);

    /**
     * The constructor accepts any int. The product wraps modulo 2^32 instead of failing; for
     * example, an argument of 3 stores 3139051281 - 4294967296 = -1155915015. Nothing checks
     * whether two constants share an argument. The instance is complete when this returns, so the
     * static initializers above can use it during class initialization.
     */
    ContentType(int id, boolean flag) {
        // The id is kept in its encoded (multiplied) form.
        this.id = ((id * 1046350427));
        // This constructor is the only place in the class that writes flag. Being public and
        // non-final, the field stays writable afterwards.
        this.flag = flag;
    }

    /**
     * getValue, getId and getIdFor share one expression. Changing the multiplier in only one of
     * them would make the ScriptEnum accessors disagree for the same constant.
     */
    @Override
    public int getValue() {
        // The result is recomputed from id on each call with int wraparound, so nothing is cached.
        // For CONTENT_TYPE_3887, built with 0, the result is 0.
        return id * 1848382931;
    }

    /**
     * Returns the same product as getValue whatever int is passed in, so callers can use either
     * accessor interchangeably.
     */
    @Override
    public int getIdFor(int dummy) {
        // This uses the same expression as getValue. If id is reassigned through the public field,
        // all three accessors change together.
        return id * 1848382931;
    }

    /**
     * This gives the same result as getValue and getIdFor, because it reads the one stored id
     * through the same multiplication.
     */
    @Override
    public int getId() {
        // The multiplication wraps silently on overflow, so the returned int may be negative even
        // when the stored id is positive.
        return id * 1848382931;
    }

    /**
     * This is the delegating constructor that most constants use. It fixes flag to false, so a
     * constant built here ends in the same state as CONTENT_TYPE_2844 or CONTENT_TYPE_3638, which
     * pass false explicitly.
     */
    ContentType(int id) {
        // Chaining through this(...) keeps the id multiplication in a single constructor, so both
        // construction paths store the same value for the same argument.
        this(id, false);
    }

    /**
     * Builds a new array on every call, so callers may reorder or overwrite its slots without
     * affecting other callers; the ContentType objects in it are still the shared static
     * instances. Entries run in ascending constructor argument, from 0 for CONTENT_TYPE_3887 to
     * 1121 for CONTENT_TYPE_2979, so each index equals its argument. A new constant must be
     * inserted at its matching position. The fields are not final and are read at call time, so
     * reassigning one changes what later calls return.
     */
    public static ContentType[] getAllTypes() {
        // Only the static ContentType fields appear in the array. flag and id are instance fields,
        // so they are not part of it.
        return new ContentType[]{
                CONTENT_TYPE_3887,
                CONTENT_TYPE_3446,
                CONTENT_TYPE_3701,
                CONTENT_TYPE_3852,
                CONTENT_TYPE_3266,
                CONTENT_TYPE_3288,
                CONTENT_TYPE_3544,
                CONTENT_TYPE_3102,
                CONTENT_TYPE_2902,
                CONTENT_TYPE_2919,
                CONTENT_TYPE_3214,
                CONTENT_TYPE_3528,
                CONTENT_TYPE_3275,
                CONTENT_TYPE_2959,
                CONTENT_TYPE_3048,
                CONTENT_TYPE_3331,
                CONTENT_TYPE_3748,
                CONTENT_TYPE_3085,
                CONTENT_TYPE_3834,
                CONTENT_TYPE_3456,
                CONTENT_TYPE_2892,
                CONTENT_TYPE_3197,
                CONTENT_TYPE_3148,
                CONTENT_TYPE_3059,
                CONTENT_TYPE_3856,
                CONTENT_TYPE_3667,
                CONTENT_TYPE_3580,
                CONTENT_TYPE_3657,
                CONTENT_TYPE_3117,
                CONTENT_TYPE_3533,
                CONTENT_TYPE_2929,
                CONTENT_TYPE_3397,
                CONTENT_TYPE_3875,
                CONTENT_TYPE_2885,
                CONTENT_TYPE_3133,
                CONTENT_TYPE_3632,
                CONTENT_TYPE_3384,
                CONTENT_TYPE_3699,
                CONTENT_TYPE_2889,
                CONTENT_TYPE_3833,
                CONTENT_TYPE_3826,
                CONTENT_TYPE_3676,
                CONTENT_TYPE_3731,
                CONTENT_TYPE_3327,
                CONTENT_TYPE_3629,
                CONTENT_TYPE_3058,
                CONTENT_TYPE_3497,
                CONTENT_TYPE_3001,
                CONTENT_TYPE_3711,
                CONTENT_TYPE_3411,
                CONTENT_TYPE_2999,
                CONTENT_TYPE_3930,
                CONTENT_TYPE_3647,
                CONTENT_TYPE_3306,
                CONTENT_TYPE_3547,
                CONTENT_TYPE_3606,
                CONTENT_TYPE_3140,
                CONTENT_TYPE_2845,
                CONTENT_TYPE_3180,
                CONTENT_TYPE_2992,
                CONTENT_TYPE_3190,
                CONTENT_TYPE_3099,
                CONTENT_TYPE_3177,
                CONTENT_TYPE_3851,
                CONTENT_TYPE_2953,
                CONTENT_TYPE_2831,
                CONTENT_TYPE_3316,
                CONTENT_TYPE_3272,
                CONTENT_TYPE_2968,
                CONTENT_TYPE_3726,
                CONTENT_TYPE_3521,
                CONTENT_TYPE_3229,
                CONTENT_TYPE_3478,
                CONTENT_TYPE_3312,
                CONTENT_TYPE_3036,
                CONTENT_TYPE_3169,
                CONTENT_TYPE_3901,
                CONTENT_TYPE_3365,
                CONTENT_TYPE_3829,
                CONTENT_TYPE_3890,
                CONTENT_TYPE_3780,
                CONTENT_TYPE_3563,
                CONTENT_TYPE_3383,
                CONTENT_TYPE_3939,
                CONTENT_TYPE_2866,
                CONTENT_TYPE_3779,
                CONTENT_TYPE_3590,
                CONTENT_TYPE_3895,
                CONTENT_TYPE_3700,
                CONTENT_TYPE_3405,
                CONTENT_TYPE_3642,
                CONTENT_TYPE_3782,
                CONTENT_TYPE_3693,
                CONTENT_TYPE_3645,
                CONTENT_TYPE_3912,
                CONTENT_TYPE_3145,
                CONTENT_TYPE_3641,
                CONTENT_TYPE_2833,
                CONTENT_TYPE_3859,
                CONTENT_TYPE_3233,
                CONTENT_TYPE_3633,
                CONTENT_TYPE_3227,
                CONTENT_TYPE_3593,
                CONTENT_TYPE_3608,
                CONTENT_TYPE_3634,
                CONTENT_TYPE_2870,
                CONTENT_TYPE_3415,
                CONTENT_TYPE_3907,
                CONTENT_TYPE_3029,
                CONTENT_TYPE_3822,
                CONTENT_TYPE_3253,
                CONTENT_TYPE_3931,
                CONTENT_TYPE_3579,
                CONTENT_TYPE_3322,
                CONTENT_TYPE_3032,
                CONTENT_TYPE_3651,
                CONTENT_TYPE_2855,
                CONTENT_TYPE_3257,
                CONTENT_TYPE_3686,
                CONTENT_TYPE_3903,
                CONTENT_TYPE_3885,
                CONTENT_TYPE_3162,
                CONTENT_TYPE_3622,
                CONTENT_TYPE_3654,
                CONTENT_TYPE_3804,
                CONTENT_TYPE_3137,
                CONTENT_TYPE_2907,
                CONTENT_TYPE_3135,
                CONTENT_TYPE_2988,
                CONTENT_TYPE_3239,
                CONTENT_TYPE_3147,
                CONTENT_TYPE_3472,
                CONTENT_TYPE_3157,
                CONTENT_TYPE_3382,
                CONTENT_TYPE_3794,
                CONTENT_TYPE_2950,
                CONTENT_TYPE_3186,
                CONTENT_TYPE_3328,
                CONTENT_TYPE_3105,
                CONTENT_TYPE_3063,
                CONTENT_TYPE_3307,
                CONTENT_TYPE_2849,
                CONTENT_TYPE_3251,
                CONTENT_TYPE_3628,
                CONTENT_TYPE_3023,
                CONTENT_TYPE_3210,
                CONTENT_TYPE_3716,
                CONTENT_TYPE_3449,
                CONTENT_TYPE_3710,
                CONTENT_TYPE_3123,
                CONTENT_TYPE_3880,
                CONTENT_TYPE_3326,
                CONTENT_TYPE_3788,
                CONTENT_TYPE_3762,
                CONTENT_TYPE_2943,
                CONTENT_TYPE_3578,
                CONTENT_TYPE_2888,
                CONTENT_TYPE_2829,
                CONTENT_TYPE_3776,
                CONTENT_TYPE_3203,
                CONTENT_TYPE_2956,
                CONTENT_TYPE_3374,
                CONTENT_TYPE_3527,
                CONTENT_TYPE_3436,
                CONTENT_TYPE_3188,
                CONTENT_TYPE_3453,
                CONTENT_TYPE_2912,
                CONTENT_TYPE_3540,
                CONTENT_TYPE_3524,
                CONTENT_TYPE_3947,
                CONTENT_TYPE_3171,
                CONTENT_TYPE_3101,
                CONTENT_TYPE_3523,
                CONTENT_TYPE_3469,
                CONTENT_TYPE_3292,
                CONTENT_TYPE_2908,
                CONTENT_TYPE_3396,
                CONTENT_TYPE_3225,
                CONTENT_TYPE_3504,
                CONTENT_TYPE_2966,
                CONTENT_TYPE_3033,
                CONTENT_TYPE_3636,
                CONTENT_TYPE_2985,
                CONTENT_TYPE_3637,
                CONTENT_TYPE_3333,
                CONTENT_TYPE_3298,
                CONTENT_TYPE_3630,
                CONTENT_TYPE_3783,
                CONTENT_TYPE_3463,
                CONTENT_TYPE_3347,
                CONTENT_TYPE_3081,
                CONTENT_TYPE_3218,
                CONTENT_TYPE_3795,
                CONTENT_TYPE_2835,
                CONTENT_TYPE_3807,
                CONTENT_TYPE_3131,
                CONTENT_TYPE_3685,
                CONTENT_TYPE_3514,
                CONTENT_TYPE_3839,
                CONTENT_TYPE_3500,
                CONTENT_TYPE_3066,
                CONTENT_TYPE_3550,
                CONTENT_TYPE_3338,
                CONTENT_TYPE_3712,
                CONTENT_TYPE_2876,
                CONTENT_TYPE_3076,
                CONTENT_TYPE_3070,
                CONTENT_TYPE_3097,
                CONTENT_TYPE_3094,
                CONTENT_TYPE_3134,
                CONTENT_TYPE_3198,
                CONTENT_TYPE_3583,
                CONTENT_TYPE_3052,
                CONTENT_TYPE_3781,
                CONTENT_TYPE_3350,
                CONTENT_TYPE_3420,
                CONTENT_TYPE_3262,
                CONTENT_TYPE_3417,
                CONTENT_TYPE_3562,
                CONTENT_TYPE_2938,
                CONTENT_TYPE_2837,
                CONTENT_TYPE_3086,
                CONTENT_TYPE_3321,
                CONTENT_TYPE_3340,
                CONTENT_TYPE_2840,
                CONTENT_TYPE_3423,
                CONTENT_TYPE_3900,
                CONTENT_TYPE_2939,
                CONTENT_TYPE_3285,
                CONTENT_TYPE_3236,
                CONTENT_TYPE_3836,
                CONTENT_TYPE_2993,
                CONTENT_TYPE_3132,
                CONTENT_TYPE_2923,
                CONTENT_TYPE_3096,
                CONTENT_TYPE_3551,
                CONTENT_TYPE_3310,
                CONTENT_TYPE_3050,
                CONTENT_TYPE_2975,
                CONTENT_TYPE_3466,
                CONTENT_TYPE_3031,
                CONTENT_TYPE_3862,
                CONTENT_TYPE_3733,
                CONTENT_TYPE_3482,
                CONTENT_TYPE_3010,
                CONTENT_TYPE_3254,
                CONTENT_TYPE_3488,
                CONTENT_TYPE_3098,
                CONTENT_TYPE_3827,
                CONTENT_TYPE_3594,
                CONTENT_TYPE_3447,
                CONTENT_TYPE_3561,
                CONTENT_TYPE_3230,
                CONTENT_TYPE_3042,
                CONTENT_TYPE_3296,
                CONTENT_TYPE_3538,
                CONTENT_TYPE_3343,
                CONTENT_TYPE_3053,
                CONTENT_TYPE_3722,
                CONTENT_TYPE_3108,
                CONTENT_TYPE_3541,
                CONTENT_TYPE_3113,
                CONTENT_TYPE_3769,
                CONTENT_TYPE_3332,
                CONTENT_TYPE_3857,
                CONTENT_TYPE_2847,
                CONTENT_TYPE_2990,
                CONTENT_TYPE_3221,
                CONTENT_TYPE_3898,
                CONTENT_TYPE_3146,
                CONTENT_TYPE_3660,
                CONTENT_TYPE_3348,
                CONTENT_TYPE_3391,
                CONTENT_TYPE_3899,
                CONTENT_TYPE_3768,
                CONTENT_TYPE_3648,
                CONTENT_TYPE_3109,
                CONTENT_TYPE_3073,
                CONTENT_TYPE_3489,
                CONTENT_TYPE_3303,
                CONTENT_TYPE_3106,
                CONTENT_TYPE_3940,
                CONTENT_TYPE_2955,
                CONTENT_TYPE_3419,
                CONTENT_TYPE_3708,
                CONTENT_TYPE_3304,
                CONTENT_TYPE_3863,
                CONTENT_TYPE_3091,
                CONTENT_TYPE_3006,
                CONTENT_TYPE_3906,
                CONTENT_TYPE_3078,
                CONTENT_TYPE_3750,
                CONTENT_TYPE_3273,
                CONTENT_TYPE_3519,
                CONTENT_TYPE_3874,
                CONTENT_TYPE_3792,
                CONTENT_TYPE_3129,
                CONTENT_TYPE_3860,
                CONTENT_TYPE_3884,
                CONTENT_TYPE_3030,
                CONTENT_TYPE_3369,
                CONTENT_TYPE_3818,
                CONTENT_TYPE_2862,
                CONTENT_TYPE_3678,
                CONTENT_TYPE_3439,
                CONTENT_TYPE_3358,
                CONTENT_TYPE_3690,
                CONTENT_TYPE_3154,
                CONTENT_TYPE_3568,
                CONTENT_TYPE_3921,
                CONTENT_TYPE_3138,
                CONTENT_TYPE_2978,
                CONTENT_TYPE_3491,
                CONTENT_TYPE_2977,
                CONTENT_TYPE_3635,
                CONTENT_TYPE_3605,
                CONTENT_TYPE_3728,
                CONTENT_TYPE_2915,
                CONTENT_TYPE_3224,
                CONTENT_TYPE_3591,
                CONTENT_TYPE_2836,
                CONTENT_TYPE_3309,
                CONTENT_TYPE_2838,
                CONTENT_TYPE_3600,
                CONTENT_TYPE_3723,
                CONTENT_TYPE_3454,
                CONTENT_TYPE_3656,
                CONTENT_TYPE_2927,
                CONTENT_TYPE_3450,
                CONTENT_TYPE_2983,
                CONTENT_TYPE_3506,
                CONTENT_TYPE_3557,
                CONTENT_TYPE_3103,
                CONTENT_TYPE_3278,
                CONTENT_TYPE_3261,
                CONTENT_TYPE_3911,
                CONTENT_TYPE_3615,
                CONTENT_TYPE_3200,
                CONTENT_TYPE_2868,
                CONTENT_TYPE_3621,
                CONTENT_TYPE_3124,
                CONTENT_TYPE_2859,
                CONTENT_TYPE_3054,
                CONTENT_TYPE_3603,
                CONTENT_TYPE_3128,
                CONTENT_TYPE_3791,
                CONTENT_TYPE_3744,
                CONTENT_TYPE_3320,
                CONTENT_TYPE_3616,
                CONTENT_TYPE_2893,
                CONTENT_TYPE_3877,
                CONTENT_TYPE_3346,
                CONTENT_TYPE_3421,
                CONTENT_TYPE_3019,
                CONTENT_TYPE_3558,
                CONTENT_TYPE_2974,
                CONTENT_TYPE_3060,
                CONTENT_TYPE_3087,
                CONTENT_TYPE_3104,
                CONTENT_TYPE_2841,
                CONTENT_TYPE_3705,
                CONTENT_TYPE_3683,
                CONTENT_TYPE_3387,
                CONTENT_TYPE_2996,
                CONTENT_TYPE_3413,
                CONTENT_TYPE_3796,
                CONTENT_TYPE_3511,
                CONTENT_TYPE_3799,
                CONTENT_TYPE_3351,
                CONTENT_TYPE_3025,
                CONTENT_TYPE_2860,
                CONTENT_TYPE_3401,
                CONTENT_TYPE_3855,
                CONTENT_TYPE_3644,
                CONTENT_TYPE_3143,
                CONTENT_TYPE_3844,
                CONTENT_TYPE_3611,
                CONTENT_TYPE_3220,
                CONTENT_TYPE_3144,
                CONTENT_TYPE_3751,
                CONTENT_TYPE_2869,
                CONTENT_TYPE_3481,
                CONTENT_TYPE_2936,
                CONTENT_TYPE_3765,
                CONTENT_TYPE_3601,
                CONTENT_TYPE_2969,
                CONTENT_TYPE_2886,
                CONTENT_TYPE_2998,
                CONTENT_TYPE_2918,
                CONTENT_TYPE_3806,
                CONTENT_TYPE_3707,
                CONTENT_TYPE_3191,
                CONTENT_TYPE_3072,
                CONTENT_TYPE_3465,
                CONTENT_TYPE_3223,
                CONTENT_TYPE_3368,
                CONTENT_TYPE_3355,
                CONTENT_TYPE_3083,
                CONTENT_TYPE_2853,
                CONTENT_TYPE_3013,
                CONTENT_TYPE_3457,
                CONTENT_TYPE_3024,
                CONTENT_TYPE_2964,
                CONTENT_TYPE_3167,
                CONTENT_TYPE_2967,
                CONTENT_TYPE_3515,
                CONTENT_TYPE_3658,
                CONTENT_TYPE_2910,
                CONTENT_TYPE_3056,
                CONTENT_TYPE_3764,
                CONTENT_TYPE_3404,
                CONTENT_TYPE_3315,
                CONTENT_TYPE_3499,
                CONTENT_TYPE_3850,
                CONTENT_TYPE_3207,
                CONTENT_TYPE_3474,
                CONTENT_TYPE_3093,
                CONTENT_TYPE_3789,
                CONTENT_TYPE_3252,
                CONTENT_TYPE_3526,
                CONTENT_TYPE_3199,
                CONTENT_TYPE_3018,
                CONTENT_TYPE_3585,
                CONTENT_TYPE_3232,
                CONTENT_TYPE_2842,
                CONTENT_TYPE_2854,
                CONTENT_TYPE_3416,
                CONTENT_TYPE_2851,
                CONTENT_TYPE_3892,
                CONTENT_TYPE_3724,
                CONTENT_TYPE_3379,
                CONTENT_TYPE_3691,
                CONTENT_TYPE_3067,
                CONTENT_TYPE_3773,
                CONTENT_TYPE_3535,
                CONTENT_TYPE_2898,
                CONTENT_TYPE_3737,
                CONTENT_TYPE_3819,
                CONTENT_TYPE_3910,
                CONTENT_TYPE_2949,
                CONTENT_TYPE_2916,
                CONTENT_TYPE_3652,
                CONTENT_TYPE_3905,
                CONTENT_TYPE_2864,
                CONTENT_TYPE_2903,
                CONTENT_TYPE_3543,
                CONTENT_TYPE_3565,
                CONTENT_TYPE_3480,
                CONTENT_TYPE_3373,
                CONTENT_TYPE_3688,
                CONTENT_TYPE_2921,
                CONTENT_TYPE_3820,
                CONTENT_TYPE_3193,
                CONTENT_TYPE_3837,
                CONTENT_TYPE_3627,
                CONTENT_TYPE_2994,
                CONTENT_TYPE_3079,
                CONTENT_TYPE_3886,
                CONTENT_TYPE_3861,
                CONTENT_TYPE_3192,
                CONTENT_TYPE_3718,
                CONTENT_TYPE_3335,
                CONTENT_TYPE_3386,
                CONTENT_TYPE_3487,
                CONTENT_TYPE_3631,
                CONTENT_TYPE_3814,
                CONTENT_TYPE_3452,
                CONTENT_TYPE_3709,
                CONTENT_TYPE_3290,
                CONTENT_TYPE_3151,
                CONTENT_TYPE_3293,
                CONTENT_TYPE_3241,
                CONTENT_TYPE_3407,
                CONTENT_TYPE_2928,
                CONTENT_TYPE_3370,
                CONTENT_TYPE_3784,
                CONTENT_TYPE_3908,
                CONTENT_TYPE_2934,
                CONTENT_TYPE_3216,
                CONTENT_TYPE_2973,
                CONTENT_TYPE_3007,
                CONTENT_TYPE_2861,
                CONTENT_TYPE_3011,
                CONTENT_TYPE_3142,
                CONTENT_TYPE_3071,
                CONTENT_TYPE_3650,
                CONTENT_TYPE_3260,
                CONTENT_TYPE_2839,
                CONTENT_TYPE_2887,
                CONTENT_TYPE_2913,
                CONTENT_TYPE_3380,
                CONTENT_TYPE_3876,
                CONTENT_TYPE_3237,
                CONTENT_TYPE_3518,
                CONTENT_TYPE_3226,
                CONTENT_TYPE_3843,
                CONTENT_TYPE_3012,
                CONTENT_TYPE_2899,
                CONTENT_TYPE_3646,
                CONTENT_TYPE_3501,
                CONTENT_TYPE_3620,
                CONTENT_TYPE_3800,
                CONTENT_TYPE_3549,
                CONTENT_TYPE_3381,
                CONTENT_TYPE_3949,
                CONTENT_TYPE_3206,
                CONTENT_TYPE_3362,
                CONTENT_TYPE_3720,
                CONTENT_TYPE_3680,
                CONTENT_TYPE_3853,
                CONTENT_TYPE_3727,
                CONTENT_TYPE_3746,
                CONTENT_TYPE_3797,
                CONTENT_TYPE_3698,
                CONTENT_TYPE_3479,
                CONTENT_TYPE_3000,
                CONTENT_TYPE_2917,
                CONTENT_TYPE_2850,
                CONTENT_TYPE_3118,
                CONTENT_TYPE_3946,
                CONTENT_TYPE_3703,
                CONTENT_TYPE_3741,
                CONTENT_TYPE_3434,
                CONTENT_TYPE_3075,
                CONTENT_TYPE_3706,
                CONTENT_TYPE_3891,
                CONTENT_TYPE_3866,
                CONTENT_TYPE_3336,
                CONTENT_TYPE_3046,
                CONTENT_TYPE_3406,
                CONTENT_TYPE_3760,
                CONTENT_TYPE_3014,
                CONTENT_TYPE_3114,
                CONTENT_TYPE_3021,
                CONTENT_TYPE_3301,
                CONTENT_TYPE_3161,
                CONTENT_TYPE_3017,
                CONTENT_TYPE_3824,
                CONTENT_TYPE_3435,
                CONTENT_TYPE_3364,
                CONTENT_TYPE_2895,
                CONTENT_TYPE_3868,
                CONTENT_TYPE_3475,
                CONTENT_TYPE_3264,
                CONTENT_TYPE_3505,
                CONTENT_TYPE_3677,
                CONTENT_TYPE_3432,
                CONTENT_TYPE_3556,
                CONTENT_TYPE_3745,
                CONTENT_TYPE_3529,
                CONTENT_TYPE_3894,
                CONTENT_TYPE_3318,
                CONTENT_TYPE_3090,
                CONTENT_TYPE_3897,
                CONTENT_TYPE_2989,
                CONTENT_TYPE_2897,
                CONTENT_TYPE_3838,
                CONTENT_TYPE_3448,
                CONTENT_TYPE_2873,
                CONTENT_TYPE_3873,
                CONTENT_TYPE_3121,
                CONTENT_TYPE_3280,
                CONTENT_TYPE_3775,
                CONTENT_TYPE_3267,
                CONTENT_TYPE_2940,
                CONTENT_TYPE_3809,
                CONTENT_TYPE_3673,
                CONTENT_TYPE_3392,
                CONTENT_TYPE_3825,
                CONTENT_TYPE_3938,
                CONTENT_TYPE_3460,
                CONTENT_TYPE_3305,
                CONTENT_TYPE_3766,
                CONTENT_TYPE_3388,
                CONTENT_TYPE_3666,
                CONTENT_TYPE_3377,
                CONTENT_TYPE_3208,
                CONTENT_TYPE_3402,
                CONTENT_TYPE_3393,
                CONTENT_TYPE_2834,
                CONTENT_TYPE_3057,
                CONTENT_TYPE_3187,
                CONTENT_TYPE_3125,
                CONTENT_TYPE_3422,
                CONTENT_TYPE_3282,
                CONTENT_TYPE_3869,
                CONTENT_TYPE_3395,
                CONTENT_TYPE_2980,
                CONTENT_TYPE_3490,
                CONTENT_TYPE_3914,
                CONTENT_TYPE_3429,
                CONTENT_TYPE_3679,
                CONTENT_TYPE_3539,
                CONTENT_TYPE_3715,
                CONTENT_TYPE_2965,
                CONTENT_TYPE_3534,
                CONTENT_TYPE_3618,
                CONTENT_TYPE_2960,
                CONTENT_TYPE_3185,
                CONTENT_TYPE_3044,
                CONTENT_TYPE_3249,
                CONTENT_TYPE_3512,
                CONTENT_TYPE_3037,
                CONTENT_TYPE_2958,
                CONTENT_TYPE_3581,
                CONTENT_TYPE_3802,
                CONTENT_TYPE_3736,
                CONTENT_TYPE_2865,
                CONTENT_TYPE_2933,
                CONTENT_TYPE_3005,
                CONTENT_TYPE_3624,
                CONTENT_TYPE_3546,
                CONTENT_TYPE_3367,
                CONTENT_TYPE_3929,
                CONTENT_TYPE_3598,
                CONTENT_TYPE_2951,
                CONTENT_TYPE_3297,
                CONTENT_TYPE_3933,
                CONTENT_TYPE_3324,
                CONTENT_TYPE_2952,
                CONTENT_TYPE_2948,
                CONTENT_TYPE_3136,
                CONTENT_TYPE_3095,
                CONTENT_TYPE_3870,
                CONTENT_TYPE_3548,
                CONTENT_TYPE_3582,
                CONTENT_TYPE_3821,
                CONTENT_TYPE_3398,
                CONTENT_TYPE_3865,
                CONTENT_TYPE_3525,
                CONTENT_TYPE_2926,
                CONTENT_TYPE_3361,
                CONTENT_TYPE_3923,
                CONTENT_TYPE_3757,
                CONTENT_TYPE_3168,
                CONTENT_TYPE_3175,
                CONTENT_TYPE_3150,
                CONTENT_TYPE_3015,
                CONTENT_TYPE_3609,
                CONTENT_TYPE_3831,
                CONTENT_TYPE_3564,
                CONTENT_TYPE_3922,
                CONTENT_TYPE_3840,
                CONTENT_TYPE_3569,
                CONTENT_TYPE_3111,
                CONTENT_TYPE_3245,
                CONTENT_TYPE_2944,
                CONTENT_TYPE_3719,
                CONTENT_TYPE_3864,
                CONTENT_TYPE_3574,
                CONTENT_TYPE_3209,
                CONTENT_TYPE_3313,
                CONTENT_TYPE_3917,
                CONTENT_TYPE_3586,
                CONTENT_TYPE_2881,
                CONTENT_TYPE_2883,
                CONTENT_TYPE_3944,
                CONTENT_TYPE_3670,
                CONTENT_TYPE_3425,
                CONTENT_TYPE_2882,
                CONTENT_TYPE_3330,
                CONTENT_TYPE_3761,
                CONTENT_TYPE_3810,
                CONTENT_TYPE_3485,
                CONTENT_TYPE_3695,
                CONTENT_TYPE_3759,
                CONTENT_TYPE_3883,
                CONTENT_TYPE_3291,
                CONTENT_TYPE_3614,
                CONTENT_TYPE_2914,
                CONTENT_TYPE_3925,
                CONTENT_TYPE_3250,
                CONTENT_TYPE_3926,
                CONTENT_TYPE_2942,
                CONTENT_TYPE_3702,
                CONTENT_TYPE_2878,
                CONTENT_TYPE_3080,
                CONTENT_TYPE_3516,
                CONTENT_TYPE_3842,
                CONTENT_TYPE_3675,
                CONTENT_TYPE_3588,
                CONTENT_TYPE_2971,
                CONTENT_TYPE_2900,
                CONTENT_TYPE_3440,
                CONTENT_TYPE_3217,
                CONTENT_TYPE_3141,
                CONTENT_TYPE_3743,
                CONTENT_TYPE_3259,
                CONTENT_TYPE_3427,
                CONTENT_TYPE_3062,
                CONTENT_TYPE_3127,
                CONTENT_TYPE_3215,
                CONTENT_TYPE_3334,
                CONTENT_TYPE_3570,
                CONTENT_TYPE_3924,
                CONTENT_TYPE_2961,
                CONTENT_TYPE_3372,
                CONTENT_TYPE_2844,
                CONTENT_TYPE_3721,
                CONTENT_TYPE_3009,
                CONTENT_TYPE_3281,
                CONTENT_TYPE_3366,
                CONTENT_TYPE_3520,
                CONTENT_TYPE_2894,
                CONTENT_TYPE_3689,
                CONTENT_TYPE_3295,
                CONTENT_TYPE_3904,
                CONTENT_TYPE_3172,
                CONTENT_TYPE_3532,
                CONTENT_TYPE_3471,
                CONTENT_TYPE_2976,
                CONTENT_TYPE_3176,
                CONTENT_TYPE_3879,
                CONTENT_TYPE_3730,
                CONTENT_TYPE_3882,
                CONTENT_TYPE_3126,
                CONTENT_TYPE_2945,
                CONTENT_TYPE_3268,
                CONTENT_TYPE_3163,
                CONTENT_TYPE_3786,
                CONTENT_TYPE_3774,
                CONTENT_TYPE_3445,
                CONTENT_TYPE_3092,
                CONTENT_TYPE_3502,
                CONTENT_TYPE_3049,
                CONTENT_TYPE_3747,
                CONTENT_TYPE_3496,
                CONTENT_TYPE_3110,
                CONTENT_TYPE_3349,
                CONTENT_TYPE_3088,
                CONTENT_TYPE_3256,
                CONTENT_TYPE_3812,
                CONTENT_TYPE_3560,
                CONTENT_TYPE_3265,
                CONTENT_TYPE_3231,
                CONTENT_TYPE_3662,
                CONTENT_TYPE_3663,
                CONTENT_TYPE_3643,
                CONTENT_TYPE_3047,
                CONTENT_TYPE_3055,
                CONTENT_TYPE_3545,
                CONTENT_TYPE_3682,
                CONTENT_TYPE_3664,
                CONTENT_TYPE_3159,
                CONTENT_TYPE_3734,
                CONTENT_TYPE_3665,
                CONTENT_TYPE_3182,
                CONTENT_TYPE_3476,
                CONTENT_TYPE_2905,
                CONTENT_TYPE_3753,
                CONTENT_TYPE_3470,
                CONTENT_TYPE_3823,
                CONTENT_TYPE_3510,
                CONTENT_TYPE_3258,
                CONTENT_TYPE_3813,
                CONTENT_TYPE_3378,
                CONTENT_TYPE_3495,
                CONTENT_TYPE_3356,
                CONTENT_TYPE_3235,
                CONTENT_TYPE_3902,
                CONTENT_TYPE_3314,
                CONTENT_TYPE_2856,
                CONTENT_TYPE_3414,
                CONTENT_TYPE_3714,
                CONTENT_TYPE_3077,
                CONTENT_TYPE_3725,
                CONTENT_TYPE_3442,
                CONTENT_TYPE_3064,
                CONTENT_TYPE_2937,
                CONTENT_TYPE_3173,
                CONTENT_TYPE_3026,
                CONTENT_TYPE_3390,
                CONTENT_TYPE_3311,
                CONTENT_TYPE_2987,
                CONTENT_TYPE_2997,
                CONTENT_TYPE_3613,
                CONTENT_TYPE_3729,
                CONTENT_TYPE_3274,
                CONTENT_TYPE_3607,
                CONTENT_TYPE_3325,
                CONTENT_TYPE_3247,
                CONTENT_TYPE_3084,
                CONTENT_TYPE_3120,
                CONTENT_TYPE_3100,
                CONTENT_TYPE_3592,
                CONTENT_TYPE_3165,
                CONTENT_TYPE_2954,
                CONTENT_TYPE_3805,
                CONTENT_TYPE_2920,
                CONTENT_TYPE_3178,
                CONTENT_TYPE_2843,
                CONTENT_TYPE_3566,
                CONTENT_TYPE_3130,
                CONTENT_TYPE_3639,
                CONTENT_TYPE_3287,
                CONTENT_TYPE_3443,
                CONTENT_TYPE_3749,
                CONTENT_TYPE_3222,
                CONTENT_TYPE_3289,
                CONTENT_TYPE_3352,
                CONTENT_TYPE_3915,
                CONTENT_TYPE_3020,
                CONTENT_TYPE_3371,
                CONTENT_TYPE_3022,
                CONTENT_TYPE_3375,
                CONTENT_TYPE_2879,
                CONTENT_TYPE_3189,
                CONTENT_TYPE_2909,
                CONTENT_TYPE_3735,
                CONTENT_TYPE_3035,
                CONTENT_TYPE_3082,
                CONTENT_TYPE_3179,
                CONTENT_TYPE_3655,
                CONTENT_TYPE_3277,
                CONTENT_TYPE_3597,
                CONTENT_TYPE_2911,
                CONTENT_TYPE_3841,
                CONTENT_TYPE_3575,
                CONTENT_TYPE_3194,
                CONTENT_TYPE_3694,
                CONTENT_TYPE_3061,
                CONTENT_TYPE_3755,
                CONTENT_TYPE_2970,
                CONTENT_TYPE_3016,
                CONTENT_TYPE_3433,
                CONTENT_TYPE_3801,
                CONTENT_TYPE_3240,
                CONTENT_TYPE_3555,
                CONTENT_TYPE_3409,
                CONTENT_TYPE_3754,
                CONTENT_TYPE_3717,
                CONTENT_TYPE_3438,
                CONTENT_TYPE_3286,
                CONTENT_TYPE_3687,
                CONTENT_TYPE_3610,
                CONTENT_TYPE_3294,
                CONTENT_TYPE_3653,
                CONTENT_TYPE_3399,
                CONTENT_TYPE_3039,
                CONTENT_TYPE_3357,
                CONTENT_TYPE_3112,
                CONTENT_TYPE_3040,
                CONTENT_TYPE_2941,
                CONTENT_TYPE_3158,
                CONTENT_TYPE_3672,
                CONTENT_TYPE_3459,
                CONTENT_TYPE_3341,
                CONTENT_TYPE_3483,
                CONTENT_TYPE_3363,
                CONTENT_TYPE_3638,
                CONTENT_TYPE_3461,
                CONTENT_TYPE_3777,
                CONTENT_TYPE_3572,
                CONTENT_TYPE_3553,
                CONTENT_TYPE_3934,
                CONTENT_TYPE_2863,
                CONTENT_TYPE_3942,
                CONTENT_TYPE_3323,
                CONTENT_TYPE_2827,
                CONTENT_TYPE_3467,
                CONTENT_TYPE_3344,
                CONTENT_TYPE_2986,
                CONTENT_TYPE_3832,
                CONTENT_TYPE_3793,
                CONTENT_TYPE_3119,
                CONTENT_TYPE_3889,
                CONTENT_TYPE_3816,
                CONTENT_TYPE_3661,
                CONTENT_TYPE_3508,
                CONTENT_TYPE_3596,
                CONTENT_TYPE_2947,
                CONTENT_TYPE_3604,
                CONTENT_TYPE_2857,
                CONTENT_TYPE_3919,
                CONTENT_TYPE_2875,
                CONTENT_TYPE_2991,
                CONTENT_TYPE_3763,
                CONTENT_TYPE_3426,
                CONTENT_TYPE_3410,
                CONTENT_TYPE_2867,
                CONTENT_TYPE_3619,
                CONTENT_TYPE_2984,
                CONTENT_TYPE_3507,
                CONTENT_TYPE_2830,
                CONTENT_TYPE_3517,
                CONTENT_TYPE_3513,
                CONTENT_TYPE_3041,
                CONTENT_TYPE_3164,
                CONTENT_TYPE_3183,
                CONTENT_TYPE_3881,
                CONTENT_TYPE_2848,
                CONTENT_TYPE_3477,
                CONTENT_TYPE_3302,
                CONTENT_TYPE_3242,
                CONTENT_TYPE_3074,
                CONTENT_TYPE_3492,
                CONTENT_TYPE_2946,
                CONTENT_TYPE_3920,
                CONTENT_TYPE_3494,
                CONTENT_TYPE_3458,
                CONTENT_TYPE_3941,
                CONTENT_TYPE_3279,
                CONTENT_TYPE_3896,
                CONTENT_TYPE_3437,
                CONTENT_TYPE_3284,
                CONTENT_TYPE_3115,
                CONTENT_TYPE_2962,
                CONTENT_TYPE_3937,
                CONTENT_TYPE_3945,
                CONTENT_TYPE_3493,
                CONTENT_TYPE_3051,
                CONTENT_TYPE_3846,
                CONTENT_TYPE_3004,
                CONTENT_TYPE_3255,
                CONTENT_TYPE_3248,
                CONTENT_TYPE_3587,
                CONTENT_TYPE_3201,
                CONTENT_TYPE_3353,
                CONTENT_TYPE_3342,
                CONTENT_TYPE_3181,
                CONTENT_TYPE_3149,
                CONTENT_TYPE_3139,
                CONTENT_TYPE_3122,
                CONTENT_TYPE_3542,
                CONTENT_TYPE_3756,
                CONTENT_TYPE_3849,
                CONTENT_TYPE_2972,
                CONTENT_TYPE_3595,
                CONTENT_TYPE_2891,
                CONTENT_TYPE_3043,
                CONTENT_TYPE_2981,
                CONTENT_TYPE_3246,
                CONTENT_TYPE_2931,
                CONTENT_TYPE_3430,
                CONTENT_TYPE_3772,
                CONTENT_TYPE_3431,
                CONTENT_TYPE_3244,
                CONTENT_TYPE_3360,
                CONTENT_TYPE_3008,
                CONTENT_TYPE_3871,
                CONTENT_TYPE_2922,
                CONTENT_TYPE_3473,
                CONTENT_TYPE_3428,
                CONTENT_TYPE_3339,
                CONTENT_TYPE_3408,
                CONTENT_TYPE_3464,
                CONTENT_TYPE_3486,
                CONTENT_TYPE_3034,
                CONTENT_TYPE_3740,
                CONTENT_TYPE_3623,
                CONTENT_TYPE_3522,
                CONTENT_TYPE_3509,
                CONTENT_TYPE_3116,
                CONTENT_TYPE_3913,
                CONTENT_TYPE_3811,
                CONTENT_TYPE_3045,
                CONTENT_TYPE_2890,
                CONTENT_TYPE_3155,
                CONTENT_TYPE_3263,
                CONTENT_TYPE_3770,
                CONTENT_TYPE_3028,
                CONTENT_TYPE_3451,
                CONTENT_TYPE_3798,
                CONTENT_TYPE_3424,
                CONTENT_TYPE_3552,
                CONTENT_TYPE_3276,
                CONTENT_TYPE_3858,
                CONTENT_TYPE_3160,
                CONTENT_TYPE_3684,
                CONTENT_TYPE_3403,
                CONTENT_TYPE_3576,
                CONTENT_TYPE_3697,
                CONTENT_TYPE_3758,
                CONTENT_TYPE_3174,
                CONTENT_TYPE_3927,
                CONTENT_TYPE_3213,
                CONTENT_TYPE_3668,
                CONTENT_TYPE_3068,
                CONTENT_TYPE_3554,
                CONTENT_TYPE_3536,
                CONTENT_TYPE_3742,
                CONTENT_TYPE_3932,
                CONTENT_TYPE_2957,
                CONTENT_TYPE_2901,
                CONTENT_TYPE_3625,
                CONTENT_TYPE_3196,
                CONTENT_TYPE_3752,
                CONTENT_TYPE_3531,
                CONTENT_TYPE_3817,
                CONTENT_TYPE_3299,
                CONTENT_TYPE_3166,
                CONTENT_TYPE_3612,
                CONTENT_TYPE_3308,
                CONTENT_TYPE_2858,
                CONTENT_TYPE_3027,
                CONTENT_TYPE_3219,
                CONTENT_TYPE_3065,
                CONTENT_TYPE_2982,
                CONTENT_TYPE_2871,
                CONTENT_TYPE_3584,
                CONTENT_TYPE_3671,
                CONTENT_TYPE_3771,
                CONTENT_TYPE_3418,
                CONTENT_TYPE_3300,
                CONTENT_TYPE_2935,
                CONTENT_TYPE_3455,
                CONTENT_TYPE_3441,
                CONTENT_TYPE_3916,
                CONTENT_TYPE_3107,
                CONTENT_TYPE_3872,
                CONTENT_TYPE_3674,
                CONTENT_TYPE_3345,
                CONTENT_TYPE_3002,
                CONTENT_TYPE_3283,
                CONTENT_TYPE_3003,
                CONTENT_TYPE_3069,
                CONTENT_TYPE_3153,
                CONTENT_TYPE_3089,
                CONTENT_TYPE_2877,
                CONTENT_TYPE_3767,
                CONTENT_TYPE_2874,
                CONTENT_TYPE_3815,
                CONTENT_TYPE_3589,
                CONTENT_TYPE_3669,
                CONTENT_TYPE_3943,
                CONTENT_TYPE_3202,
                CONTENT_TYPE_3484,
                CONTENT_TYPE_3659,
                CONTENT_TYPE_3444,
                CONTENT_TYPE_3602,
                CONTENT_TYPE_3271,
                CONTENT_TYPE_3152,
                CONTENT_TYPE_3412,
                CONTENT_TYPE_3696,
                CONTENT_TYPE_3537,
                CONTENT_TYPE_2826,
                CONTENT_TYPE_3462,
                CONTENT_TYPE_3847,
                CONTENT_TYPE_3559,
                CONTENT_TYPE_2884,
                CONTENT_TYPE_3038,
                CONTENT_TYPE_3888,
                CONTENT_TYPE_3918,
                CONTENT_TYPE_3243,
                CONTENT_TYPE_3599,
                CONTENT_TYPE_3649,
                CONTENT_TYPE_3389,
                CONTENT_TYPE_2932,
                CONTENT_TYPE_3867,
                CONTENT_TYPE_3400,
                CONTENT_TYPE_3640,
                CONTENT_TYPE_3234,
                CONTENT_TYPE_2930,
                CONTENT_TYPE_3573,
                CONTENT_TYPE_3195,
                CONTENT_TYPE_3681,
                CONTENT_TYPE_3156,
                CONTENT_TYPE_3790,
                CONTENT_TYPE_3228,
                CONTENT_TYPE_2852,
                CONTENT_TYPE_2963,
                CONTENT_TYPE_3878,
                CONTENT_TYPE_3830,
                CONTENT_TYPE_3808,
                CONTENT_TYPE_3738,
                CONTENT_TYPE_3928,
                CONTENT_TYPE_3567,
                CONTENT_TYPE_3835,
                CONTENT_TYPE_3376,
                CONTENT_TYPE_3787,
                CONTENT_TYPE_3394,
                CONTENT_TYPE_3778,
                CONTENT_TYPE_3204,
                CONTENT_TYPE_3385,
                CONTENT_TYPE_3329,
                CONTENT_TYPE_3692,
                CONTENT_TYPE_2832,
                CONTENT_TYPE_3319,
                CONTENT_TYPE_2906,
                CONTENT_TYPE_2904,
                CONTENT_TYPE_3845,
                CONTENT_TYPE_2995,
                CONTENT_TYPE_2846,
                CONTENT_TYPE_3854,
                CONTENT_TYPE_3893,
                CONTENT_TYPE_3269,
                CONTENT_TYPE_2872,
                CONTENT_TYPE_3577,
                CONTENT_TYPE_3617,
                CONTENT_TYPE_3626,
                CONTENT_TYPE_2924,
                CONTENT_TYPE_3211,
                CONTENT_TYPE_3317,
                CONTENT_TYPE_3936,
                CONTENT_TYPE_3212,
                CONTENT_TYPE_2896,
                CONTENT_TYPE_3909,
                CONTENT_TYPE_3739,
                CONTENT_TYPE_3184,
                CONTENT_TYPE_3571,
                CONTENT_TYPE_3713,
                CONTENT_TYPE_3359,
                CONTENT_TYPE_3354,
                CONTENT_TYPE_3785,
                CONTENT_TYPE_3503,
                CONTENT_TYPE_3704,
                CONTENT_TYPE_3238,
                CONTENT_TYPE_3468,
                CONTENT_TYPE_3732,
                CONTENT_TYPE_3270,
                CONTENT_TYPE_3170,
                CONTENT_TYPE_3803,
                CONTENT_TYPE_2880,
                CONTENT_TYPE_3530,
                CONTENT_TYPE_3205,
                CONTENT_TYPE_2828,
                CONTENT_TYPE_3828,
                CONTENT_TYPE_3935,
                CONTENT_TYPE_3498,
                CONTENT_TYPE_3848,
                CONTENT_TYPE_3337,
                CONTENT_TYPE_2979
        };
    }

    // Pops two longs and jumps by the current operand when they are equal.
    static final void jumpIfLongsEqual(ScriptContext context, byte unused) {
        // Subtracting the negative constant adds 1523363190 to the stored counter, with int
        // wraparound. The pair below is indexed through the product of this counter with
        // 317358477, so this adjustment must run before the comparison reads the two slots.
        context.longStackSize -= -1523363190;
        // Compares the entry at the scaled counter with the one just above it using ==, which on
        // long values is exact equality. On a match, the offset read from intOperands at the
        // scaled program counter, times 66826121, is added to programCounter. On a mismatch only
        // the counter change above persists.
        if (context.longStack[context.longStackSize * 317358477] == context.longStack[1 + context.longStackSize * 317358477])
            context.programCounter += context.intOperands[-800229703 * context.programCounter] * 66826121;
    }

    // Pushes the current login state onto the int stack.
    static final void pushLoginStateValue(ScriptContext context, int unused) {
        // The compound assignment raises the pointer first, and the write goes one slot below the
        // new top, which is the slot that was free before the push. The pushed value is
        // LoginState.lastResponse multiplied by 1812799089 with int wraparound, not the raw field
        // value.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1812799089 * LoginState.lastResponse;
    }

    // Pops a value and, if it differs from the stored option, applies it and writes the settings.
    static final void popAndCheckSetting(ScriptContext context, byte unused) {
        // Lowers intStackSize by 1577301031, the constant that pushLoginStateValue adds. It then
        // reads the slot at the new counter times 2028895127. The counter change stays in place
        // even when the value turns out to match the current setting.
        int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        // The current value comes from optionSetting.getValue. When the popped value already
        // equals it, nothing is written, saved or cleared.
        if (value != SettingsHolder.settings.optionSetting.getValue(-509778893)) {
            // The new value is set before the save on the next line, so the configuration that
            // call writes already holds it.
            SettingsHolder.settings.setOption(SettingsHolder.settings.optionSetting, value, 986886004);
            // This runs only when the value actually changes, so repeating an unchanged value
            // triggers no save.
            ClientSetupUtil.saveRemoteConfig();
            // The flag is cleared only after the save call returns. If that call throws, this line
            // is skipped and the flag keeps its earlier value.
            client.settingsSavePending = false;
        }
    }
}
