/**
 * Defines a fixed set of shared ParameterType instances, each holding an int id computed from a
 * small value, plus a group of named constants. Class initialization first builds
 * parameterType847, then the static block fills the other 124 unnamed fields, so the table holds
 * the values 0 through 124 with each used once. Each of the four getTypes methods returns those
 * same instances in one fixed order. The named constants are built after the table, and six alias
 * fields reuse their objects instead of making new ones. A script handler reads an int from a
 * ScriptContext stack, looks up a component and writes that component's id back onto the stack.
 */
public class ParameterType {
	/**
	 * These static fields are not final and stay null until the static block below assigns them. A
	 * field's number says nothing about its value: parameterType773 is built from 122 and
	 * parameterType777 from 0. Code that reads a field during class initialization, before the
	 * block has run, gets null.
	 */
	static ParameterType parameterType773;
	static ParameterType parameterType774;
	static ParameterType parameterType775;
	static ParameterType parameterType776;
	static ParameterType parameterType777;
	static ParameterType parameterType778;
	static ParameterType parameterType779;
	static ParameterType parameterType780;
	static ParameterType parameterType781;
	static ParameterType parameterType782;
	static ParameterType parameterType783;
	static ParameterType parameterType784;
	static ParameterType parameterType785;
	static ParameterType parameterType786;
	static ParameterType parameterType787;
	static ParameterType parameterType788;
	static ParameterType parameterType789;
	static ParameterType parameterType790;
	static ParameterType parameterType791;
	static ParameterType parameterType792;
	static ParameterType parameterType793;
	static ParameterType parameterType794;
	static ParameterType parameterType795;
	static ParameterType parameterType796;
	static ParameterType parameterType797;
	static ParameterType parameterType798;
	static ParameterType parameterType799;
	/**
	 * This field and a few others are public and not final, so code outside the class can reassign
	 * them. A getTypes call made after such a change puts the new object into its array. Arrays
	 * returned earlier keep the old reference, because each array copies the field values when it
	 * is created.
	 */
	public static ParameterType parameterType800;
	static ParameterType parameterType801;
	static ParameterType parameterType802;
	static ParameterType parameterType803;
	static ParameterType parameterType804;
	static ParameterType parameterType805;
	static ParameterType parameterType806;
	static ParameterType parameterType807;
	static ParameterType parameterType808;
	static ParameterType parameterType809;
	static ParameterType parameterType810;
	static ParameterType parameterType811;
	static ParameterType parameterType812;
	static ParameterType parameterType813;
	public static ParameterType parameterType814;
	public static ParameterType parameterType815;
	public static ParameterType parameterType816;
	static ParameterType parameterType817;
	static ParameterType parameterType818;
	static ParameterType parameterType819;
	public static ParameterType parameterType820;
	static ParameterType parameterType821;
	static ParameterType parameterType822;
	static ParameterType parameterType823;
	static ParameterType parameterType824;
	static ParameterType parameterType825;
	static ParameterType parameterType826;
	public static ParameterType parameterType827;
	static ParameterType parameterType828;
	static ParameterType parameterType829;
	static ParameterType parameterType830;
	static ParameterType parameterType831;
	static ParameterType parameterType832;
	static ParameterType parameterType833;
	static ParameterType parameterType834;
	static ParameterType parameterType835;
	static ParameterType parameterType836;
	static ParameterType parameterType837;
	static ParameterType parameterType838;
	static ParameterType parameterType839;
	static ParameterType parameterType840;
	static ParameterType parameterType841;
	/**
	 * This is the only int field of an instance, and only the constructor writes it. The
	 * multiplication wraps on int overflow. The constant is odd, so two different values never
	 * produce the same stored id. Comparing two ids therefore gives the same answer as comparing
	 * the values they were built from.
	 */
	public int id;
	static ParameterType parameterType843;
	static ParameterType parameterType844;
	static ParameterType parameterType845;
	static ParameterType parameterType846;
	/**
	 * This is the only table entry given a value in its declaration. Field initializers and static
	 * blocks run in source order, so this one runs before the block below. Each getTypes array
	 * puts this instance, built from 124, at index 0.
	 */
	static ParameterType parameterType847 = new ParameterType(124);
	static ParameterType parameterType848;
	static ParameterType parameterType849;
	static ParameterType parameterType850;
	static ParameterType parameterType851;
	static ParameterType parameterType852;
	static ParameterType parameterType853;
	static ParameterType parameterType854;
	static ParameterType parameterType855;
	static ParameterType parameterType856;
	static ParameterType parameterType857;
	static ParameterType parameterType858;
	static ParameterType parameterType859;
	static ParameterType parameterType860;
	static ParameterType parameterType861;
	static ParameterType parameterType862;
	static ParameterType parameterType863;
	static ParameterType parameterType864;
	static ParameterType parameterType865;
	static ParameterType parameterType866;
	static ParameterType parameterType867;
	public static ParameterType parameterType868;
	static ParameterType parameterType869;
	static ParameterType parameterType870;
	static ParameterType parameterType871;
	static ParameterType parameterType872;
	static ParameterType parameterType873;
	public static ParameterType parameterType874;
	static ParameterType parameterType875;
	static ParameterType parameterType876;
	static ParameterType parameterType877;
	static ParameterType parameterType878;
	static ParameterType parameterType879;
	static ParameterType parameterType880;
	static ParameterType parameterType881;
	static ParameterType parameterType882;
	static ParameterType parameterType883;
	static ParameterType parameterType884;
	static ParameterType parameterType885;
	static ParameterType parameterType886;
	static ParameterType parameterType887;
	static ParameterType parameterType888;
	static ParameterType parameterType889;
	static ParameterType parameterType890;
	static ParameterType parameterType891;
	static ParameterType parameterType892;
	static ParameterType parameterType893;
	static ParameterType parameterType894;
	static ParameterType parameterType895;
	static ParameterType parameterType896;
	static ParameterType parameterType897;
	static ParameterType parameterType898;

	static {
		// Runs once at class initialization, after parameterType847 is set and before the named
		// constants further down are built. Each statement creates a new instance, so no two
		// fields share an object. The values assigned here are 0 through 123 with none repeated,
		// which makes every id in the table distinct.
		parameterType804 = new ParameterType(40);
		parameterType868 = new ParameterType(21);
		parameterType776 = new ParameterType(37);
		parameterType883 = new ParameterType(98);
		parameterType854 = new ParameterType(2);
		parameterType779 = new ParameterType(121);
		parameterType780 = new ParameterType(123);
		parameterType781 = new ParameterType(85);
		parameterType782 = new ParameterType(48);
		parameterType821 = new ParameterType(72);
		parameterType784 = new ParameterType(10);
		parameterType785 = new ParameterType(108);
		parameterType786 = new ParameterType(107);
		parameterType787 = new ParameterType(89);
		parameterType844 = new ParameterType(56);
		parameterType789 = new ParameterType(34);
		parameterType790 = new ParameterType(18);
		parameterType791 = new ParameterType(101);
		parameterType792 = new ParameterType(68);
		parameterType870 = new ParameterType(110);
		parameterType794 = new ParameterType(93);
		parameterType795 = new ParameterType(58);
		parameterType898 = new ParameterType(45);
		parameterType820 = new ParameterType(76);
		parameterType800 = new ParameterType(50);
		parameterType827 = new ParameterType(20);
		parameterType874 = new ParameterType(4);
		parameterType803 = new ParameterType(102);
		parameterType802 = new ParameterType(27);
		parameterType830 = new ParameterType(38);
		parameterType773 = new ParameterType(122);
		parameterType888 = new ParameterType(44);
		parameterType806 = new ParameterType(83);
		parameterType807 = new ParameterType(30);
		parameterType808 = new ParameterType(99);
		parameterType809 = new ParameterType(60);
		parameterType810 = new ParameterType(74);
		parameterType774 = new ParameterType(49);
		parameterType812 = new ParameterType(75);
		parameterType813 = new ParameterType(61);
		parameterType814 = new ParameterType(70);
		parameterType856 = new ParameterType(6);
		parameterType816 = new ParameterType(35);
		parameterType817 = new ParameterType(111);
		parameterType797 = new ParameterType(46);
		parameterType839 = new ParameterType(15);
		parameterType893 = new ParameterType(32);
		parameterType831 = new ParameterType(91);
		parameterType793 = new ParameterType(66);
		parameterType823 = new ParameterType(23);
		parameterType824 = new ParameterType(42);
		parameterType825 = new ParameterType(96);
		parameterType826 = new ParameterType(105);
		parameterType835 = new ParameterType(118);
		parameterType788 = new ParameterType(9);
		parameterType829 = new ParameterType(104);
		parameterType867 = new ParameterType(11);
		parameterType852 = new ParameterType(19);
		parameterType832 = new ParameterType(106);
		parameterType833 = new ParameterType(63);
		parameterType834 = new ParameterType(3);
		parameterType796 = new ParameterType(77);
		parameterType836 = new ParameterType(73);
		parameterType837 = new ParameterType(22);
		parameterType838 = new ParameterType(26);
		parameterType896 = new ParameterType(103);
		parameterType840 = new ParameterType(117);
		parameterType783 = new ParameterType(88);
		parameterType841 = new ParameterType(31);
		parameterType815 = new ParameterType(112);
		parameterType801 = new ParameterType(14);
		parameterType845 = new ParameterType(52);
		parameterType846 = new ParameterType(1);
		parameterType889 = new ParameterType(80);
		parameterType848 = new ParameterType(97);
		parameterType828 = new ParameterType(7);
		parameterType872 = new ParameterType(120);
		parameterType851 = new ParameterType(55);
		parameterType869 = new ParameterType(71);
		parameterType853 = new ParameterType(92);
		parameterType871 = new ParameterType(67);
		parameterType855 = new ParameterType(12);
		parameterType778 = new ParameterType(82);
		parameterType857 = new ParameterType(64);
		parameterType850 = new ParameterType(114);
		parameterType859 = new ParameterType(43);
		parameterType860 = new ParameterType(29);
		parameterType819 = new ParameterType(100);
		parameterType862 = new ParameterType(94);
		parameterType863 = new ParameterType(69);
		parameterType849 = new ParameterType(81);
		parameterType865 = new ParameterType(109);
		parameterType866 = new ParameterType(5);
		parameterType818 = new ParameterType(78);
		parameterType861 = new ParameterType(84);
		parameterType775 = new ParameterType(115);
		parameterType799 = new ParameterType(59);
		parameterType822 = new ParameterType(62);
		parameterType864 = new ParameterType(79);
		parameterType873 = new ParameterType(16);
		parameterType811 = new ParameterType(53);
		parameterType875 = new ParameterType(47);
		parameterType876 = new ParameterType(36);
		parameterType877 = new ParameterType(90);
		parameterType878 = new ParameterType(57);
		parameterType879 = new ParameterType(24);
		parameterType880 = new ParameterType(41);
		parameterType881 = new ParameterType(39);
		parameterType882 = new ParameterType(54);
		parameterType805 = new ParameterType(65);
		parameterType884 = new ParameterType(86);
		parameterType885 = new ParameterType(8);
		parameterType886 = new ParameterType(17);
		parameterType887 = new ParameterType(116);
		parameterType895 = new ParameterType(119);
		parameterType843 = new ParameterType(95);
		parameterType890 = new ParameterType(51);
		parameterType891 = new ParameterType(33);
		parameterType892 = new ParameterType(87);
		parameterType777 = new ParameterType(0);
		parameterType894 = new ParameterType(28);
		parameterType798 = new ParameterType(25);
		parameterType858 = new ParameterType(13);
		parameterType897 = new ParameterType(113);
	}

	/**
	 * Package-private, so only code in this package can create instances. Each call returns a new
	 * object, and nothing checks whether another instance already has the same value. Both the
	 * table entries and the named constants go through this constructor, the named ones through
	 * the two-argument form.
	 */
	ParameterType(int value) {
		// the id is kept in encoded (multiplied) form
		this.id = value * -132802365;
	}

	/**
	 * Reads one int from the context's int stack, fetches the component with that id, and stores a
	 * value built from the component's id into a stack slot. The stack size is kept multiplied by
	 * a constant, so each step adds or subtracts a fixed amount rather than one. The returned
	 * component is dereferenced without a check, so a lookup that yields null ends in a
	 * NullPointerException.
	 */
	static final void pushComponentId(ScriptContext context, byte dummy) {
		// pop a value, look up its component and push that component's id
		ComponentRef component = ComponentRef.getComponentById(context.intStack[((context.intStackSize -= 1577301031) * 2028895127)]);
		// Adds the same step back, so the counter ends where it was on entry. The write goes to
		// the slot whose index is the restored counter times the multiplier, minus one. The value
		// stored is the component's id field multiplied by a constant, not the raw field.
		context.intStack[((context.intStackSize += 1577301031) * 2028895127 - 1)] = 1675808965 * component.id;
	}

	/**
	 * Builds a new 125-element array on each call, so a caller can reorder or overwrite its array
	 * without touching any other caller's copy. The elements themselves are shared instances, and
	 * the method returns whatever the static fields hold at the time of the call.
	 */
	static ParameterType[] getTypes1() {
		// Index 0 holds parameterType847. After it, the entries appear in the order the static
		// block assigns them. An entry's index is not its value: index 1 is parameterType804,
		// which was built from 40.
		return new ParameterType[]{parameterType847, parameterType804, parameterType868,
				parameterType776, parameterType883, parameterType854, parameterType779,
				parameterType780, parameterType781, parameterType782, parameterType821,
				parameterType784, parameterType785, parameterType786, parameterType787,
				parameterType844, parameterType789, parameterType790, parameterType791,
				parameterType792, parameterType870, parameterType794, parameterType795,
				parameterType898, parameterType820, parameterType800, parameterType827,
				parameterType874, parameterType803, parameterType802, parameterType830,
				parameterType773, parameterType888, parameterType806, parameterType807,
				parameterType808, parameterType809, parameterType810, parameterType774,
				parameterType812, parameterType813, parameterType814, parameterType856,
				parameterType816, parameterType817, parameterType797, parameterType839,
				parameterType893, parameterType831, parameterType793, parameterType823,
				parameterType824, parameterType825, parameterType826, parameterType835,
				parameterType788, parameterType829, parameterType867, parameterType852,
				parameterType832, parameterType833, parameterType834, parameterType796,
				parameterType836, parameterType837, parameterType838, parameterType896,
				parameterType840, parameterType783, parameterType841, parameterType815,
				parameterType801, parameterType845, parameterType846, parameterType889,
				parameterType848, parameterType828, parameterType872, parameterType851,
				parameterType869, parameterType853, parameterType871, parameterType855,
				parameterType778, parameterType857, parameterType850, parameterType859,
				parameterType860, parameterType819, parameterType862, parameterType863,
				parameterType849, parameterType865, parameterType866, parameterType818,
				parameterType861, parameterType775, parameterType799, parameterType822,
				parameterType864, parameterType873, parameterType811, parameterType875,
				parameterType876, parameterType877, parameterType878, parameterType879,
				parameterType880, parameterType881, parameterType882, parameterType805,
				parameterType884, parameterType885, parameterType886, parameterType887,
				parameterType895, parameterType843, parameterType890, parameterType891,
				parameterType892, parameterType777, parameterType894, parameterType798,
				parameterType858, parameterType897};
	}

	/**
	 * Returns a new array with the same elements in the same order as getTypes1. A change to one
	 * method's list does not change the others, so keeping them equal has to be done by hand.
	 */
	static ParameterType[] getTypes2() {
		return new ParameterType[]{parameterType847, parameterType804, parameterType868,
				parameterType776, parameterType883, parameterType854, parameterType779,
				parameterType780, parameterType781, parameterType782, parameterType821,
				parameterType784, parameterType785, parameterType786, parameterType787,
				parameterType844, parameterType789, parameterType790, parameterType791,
				parameterType792, parameterType870, parameterType794, parameterType795,
				parameterType898, parameterType820, parameterType800, parameterType827,
				parameterType874, parameterType803, parameterType802, parameterType830,
				parameterType773, parameterType888, parameterType806, parameterType807,
				parameterType808, parameterType809, parameterType810, parameterType774,
				parameterType812, parameterType813, parameterType814, parameterType856,
				parameterType816, parameterType817, parameterType797, parameterType839,
				parameterType893, parameterType831, parameterType793, parameterType823,
				parameterType824, parameterType825, parameterType826, parameterType835,
				parameterType788, parameterType829, parameterType867, parameterType852,
				parameterType832, parameterType833, parameterType834, parameterType796,
				parameterType836, parameterType837, parameterType838, parameterType896,
				parameterType840, parameterType783, parameterType841, parameterType815,
				parameterType801, parameterType845, parameterType846, parameterType889,
				parameterType848, parameterType828, parameterType872, parameterType851,
				parameterType869, parameterType853, parameterType871, parameterType855,
				parameterType778, parameterType857, parameterType850, parameterType859,
				parameterType860, parameterType819, parameterType862, parameterType863,
				parameterType849, parameterType865, parameterType866, parameterType818,
				parameterType861, parameterType775, parameterType799, parameterType822,
				parameterType864, parameterType873, parameterType811, parameterType875,
				parameterType876, parameterType877, parameterType878, parameterType879,
				parameterType880, parameterType881, parameterType882, parameterType805,
				parameterType884, parameterType885, parameterType886, parameterType887,
				parameterType895, parameterType843, parameterType890, parameterType891,
				parameterType892, parameterType777, parameterType894, parameterType798,
				parameterType858, parameterType897};
	}

	/**
	 * Returns the same sequence as getTypes1 and getTypes2, as a new array on each call.
	 */
	static ParameterType[] getTypes3() {
		return new ParameterType[]{parameterType847, parameterType804, parameterType868,
				parameterType776, parameterType883, parameterType854, parameterType779,
				parameterType780, parameterType781, parameterType782, parameterType821,
				parameterType784, parameterType785, parameterType786, parameterType787,
				parameterType844, parameterType789, parameterType790, parameterType791,
				parameterType792, parameterType870, parameterType794, parameterType795,
				parameterType898, parameterType820, parameterType800, parameterType827,
				parameterType874, parameterType803, parameterType802, parameterType830,
				parameterType773, parameterType888, parameterType806, parameterType807,
				parameterType808, parameterType809, parameterType810, parameterType774,
				parameterType812, parameterType813, parameterType814, parameterType856,
				parameterType816, parameterType817, parameterType797, parameterType839,
				parameterType893, parameterType831, parameterType793, parameterType823,
				parameterType824, parameterType825, parameterType826, parameterType835,
				parameterType788, parameterType829, parameterType867, parameterType852,
				parameterType832, parameterType833, parameterType834, parameterType796,
				parameterType836, parameterType837, parameterType838, parameterType896,
				parameterType840, parameterType783, parameterType841, parameterType815,
				parameterType801, parameterType845, parameterType846, parameterType889,
				parameterType848, parameterType828, parameterType872, parameterType851,
				parameterType869, parameterType853, parameterType871, parameterType855,
				parameterType778, parameterType857, parameterType850, parameterType859,
				parameterType860, parameterType819, parameterType862, parameterType863,
				parameterType849, parameterType865, parameterType866, parameterType818,
				parameterType861, parameterType775, parameterType799, parameterType822,
				parameterType864, parameterType873, parameterType811, parameterType875,
				parameterType876, parameterType877, parameterType878, parameterType879,
				parameterType880, parameterType881, parameterType882, parameterType805,
				parameterType884, parameterType885, parameterType886, parameterType887,
				parameterType895, parameterType843, parameterType890, parameterType891,
				parameterType892, parameterType777, parameterType894, parameterType798,
				parameterType858, parameterType897};
	}

	/**
	 * Returns the same sequence as the other three getTypes methods, as a new array on each call.
	 */
	static ParameterType[] getTypes4() {
		return new ParameterType[]{parameterType847, parameterType804, parameterType868,
				parameterType776, parameterType883, parameterType854, parameterType779,
				parameterType780, parameterType781, parameterType782, parameterType821,
				parameterType784, parameterType785, parameterType786, parameterType787,
				parameterType844, parameterType789, parameterType790, parameterType791,
				parameterType792, parameterType870, parameterType794, parameterType795,
				parameterType898, parameterType820, parameterType800, parameterType827,
				parameterType874, parameterType803, parameterType802, parameterType830,
				parameterType773, parameterType888, parameterType806, parameterType807,
				parameterType808, parameterType809, parameterType810, parameterType774,
				parameterType812, parameterType813, parameterType814, parameterType856,
				parameterType816, parameterType817, parameterType797, parameterType839,
				parameterType893, parameterType831, parameterType793, parameterType823,
				parameterType824, parameterType825, parameterType826, parameterType835,
				parameterType788, parameterType829, parameterType867, parameterType852,
				parameterType832, parameterType833, parameterType834, parameterType796,
				parameterType836, parameterType837, parameterType838, parameterType896,
				parameterType840, parameterType783, parameterType841, parameterType815,
				parameterType801, parameterType845, parameterType846, parameterType889,
				parameterType848, parameterType828, parameterType872, parameterType851,
				parameterType869, parameterType853, parameterType871, parameterType855,
				parameterType778, parameterType857, parameterType850, parameterType859,
				parameterType860, parameterType819, parameterType862, parameterType863,
				parameterType849, parameterType865, parameterType866, parameterType818,
				parameterType861, parameterType775, parameterType799, parameterType822,
				parameterType864, parameterType873, parameterType811, parameterType875,
				parameterType876, parameterType877, parameterType878, parameterType879,
				parameterType880, parameterType881, parameterType882, parameterType805,
				parameterType884, parameterType885, parameterType886, parameterType887,
				parameterType895, parameterType843, parameterType890, parameterType891,
				parameterType892, parameterType777, parameterType894, parameterType798,
				parameterType858, parameterType897};
	}

	/**
	 * The types of shader parameters (DataSourceHolder, UniformDefinition), which the shader
	 * programs compare before they set a value. The GL and the Direct3D programs name some of
	 * them differently: FLOAT1 is FLOAT, FLOAT1_ALT is SCALAR, FLOAT2 to FLOAT4 are VECTOR2 to
	 * VECTOR4 and MATRIX2X4 is MATRIX4X2. Their ids follow those of the table above.
	 */
	public static final ParameterType INT = new ParameterType(125, "INT");
	/**
	 * These constants are declared after the static block, so they are created only after every
	 * table field has been set. Their values start where the table's values stop, so no named
	 * constant's id matches a table entry's id.
	 */
	public static final ParameterType FLOAT = new ParameterType(126, "FLOAT");
	public static final ParameterType SCALAR = new ParameterType(127, "SCALAR");
	public static final ParameterType VECTOR2 = new ParameterType(128, "VECTOR2");
	public static final ParameterType VECTOR3 = new ParameterType(129, "VECTOR3");
	public static final ParameterType VECTOR4 = new ParameterType(130, "VECTOR4");
	public static final ParameterType MATRIX4X2 = new ParameterType(131, "MATRIX4X2");
	public static final ParameterType MATRIX4X4 = new ParameterType(132, "MATRIX4X4");
	/** A texture, set through a sampler. */
	public static final ParameterType INDIRECT = new ParameterType(133, "INDIRECT");
	/**
	 * Each alias holds the same object as its target, so FLOAT1 == FLOAT is true and
	 * FLOAT2.toString() returns "VECTOR2". Code that keys a map on either name finds the same
	 * entry.
	 */
	public static final ParameterType FLOAT1 = FLOAT;
	public static final ParameterType FLOAT1_ALT = SCALAR;
	public static final ParameterType FLOAT2 = VECTOR2;
	public static final ParameterType FLOAT3 = VECTOR3;
	public static final ParameterType FLOAT4 = VECTOR4;
	public static final ParameterType MATRIX2X4 = MATRIX4X2;

	/** The name of a shader parameter type, null for the table's entries. */
	String name;

	/**
	 * Calls the one-argument constructor first, so the id is computed the same way as for table
	 * entries. The name is set afterwards. Two calls with the same value produce two objects with
	 * equal ids but different identities.
	 */
	ParameterType(int value, String name) {
		this(value);
		this.name = name;
	}

	@Override
	public String toString() {
		// Named constants return their name. Table entries have a null name, so they fall back to
		// Object.toString and print the class name and hash code. For example, parameterType804
		// does not print 40.
		return name != null ? name : super.toString();
	}
}
