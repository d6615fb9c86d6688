/**
 * Holds a 3x3 float matrix in a nine-element array that starts as the identity, and turns it into
 * a Quaternion by the trace-or-largest-diagonal method. Every conversion allocates a new
 * Quaternion, reads values without changing it, and picks one of four branches from the trace and
 * the diagonal entries at indexes 0, 4 and 8. The four toQuaternion methods share identical
 * branches and formulas, and the three setIdentity methods write the same nine values.
 */
public final class Matrix3x3 {
   /**
    * Public and mutable, so callers may edit entries or swap the array, and the next conversion
    * reads whatever it holds then.
    */
   public float[] values;

	public Matrix3x3() {
		// The array must exist before setIdentity runs, since that method writes into it by index.
		this.values = new float[9];
		setIdentity();
	}

	/**
	 * Overwrites all nine entries, so earlier content never survives; ones go only at indexes 0, 4
	 * and 8.
	 */
	void setIdentity() {
		values[0] = 1.0f;
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 1.0f;
		values[5] = 0.0f;
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 1.0f;
	}
	
	public Quaternion toQuaternion() {
        Quaternion quat = new Quaternion();
        // For a rotation matrix 1 + trace equals 4w², so tr is never negative there and s below
        // works out to 4|w|.
        float tr = 1.0f + values[0] + values[4] + values[8];
        // At or below 1e-8, w is near zero and dividing by s would blow up, so the later branches
        // rebuild the quaternion from the largest diagonal entry instead.
        if (tr > 1.0E-8) {
            // Identity example: tr = 4, s = sqrt(4) * 2 = 4, so w = 0.25 * 4 = 1 and x, y, z are
            // all 0.
            float s = (float)(Math.sqrt(tr) * 2.0);
            quat.x = (values[7] - values[5]) / s;
            quat.y = (values[2] - values[6]) / s;
            quat.z = (values[3] - values[1]) / s;
            quat.w = 0.25f * s;
        } else if (values[0] > values[4] && values[0] > values[8]) {
            float s = (float)(Math.sqrt(1.0f + values[0] - values[4] - values[8]) * 2.0);
            quat.x = 0.25f * s;
            quat.y = (values[3] + values[1]) / s;
            quat.z = (values[2] + values[6]) / s;
            quat.w = (values[7] - values[5]) / s;
        } else if (values[4] > values[8]) {
            float s = (float)(Math.sqrt(1.0f + values[4] - values[0] - values[8]) * 2.0);
            quat.x = (values[3] + values[1]) / s;
            quat.y = 0.25f * s;
            quat.z = (values[7] + values[5]) / s;
            quat.w = (values[2] - values[6]) / s;
        } else {
            float s = (float)(Math.sqrt(1.0f + values[8] - values[0] - values[4]) * 2.0);
            quat.x = (values[2] + values[6]) / s;
            quat.y = (values[7] + values[5]) / s;
            quat.z = 0.25f * s;
            quat.w = (values[3] - values[1]) / s;
        }
        return quat;
    }
	
	/**
	 * Same branches and formulas as toQuaternion, so one matrix yields equal quaternions from
	 * both.
	 */
	public Quaternion toQuaternionSecond() {
        Quaternion quat = new Quaternion();
        float tr = 1.0f + values[0] + values[4] + values[8];
        if (tr > 1.0E-8) {
            float s = (float)(Math.sqrt(tr) * 2.0);
            quat.x = (values[7] - values[5]) / s;
            quat.y = (values[2] - values[6]) / s;
            quat.z = (values[3] - values[1]) / s;
            quat.w = 0.25f * s;
        } else if (values[0] > values[4] && values[0] > values[8]) {
            float s = (float)(Math.sqrt(1.0f + values[0] - values[4] - values[8]) * 2.0);
            quat.x = 0.25f * s;
            quat.y = (values[3] + values[1]) / s;
            quat.z = (values[2] + values[6]) / s;
            quat.w = (values[7] - values[5]) / s;
        } else if (values[4] > values[8]) {
            float s = (float)(Math.sqrt(1.0f + values[4] - values[0] - values[8]) * 2.0);
            quat.x = (values[3] + values[1]) / s;
            quat.y = 0.25f * s;
            quat.z = (values[7] + values[5]) / s;
            quat.w = (values[2] - values[6]) / s;
        } else {
            float s = (float)(Math.sqrt(1.0f + values[8] - values[0] - values[4]) * 2.0);
            quat.x = (values[2] + values[6]) / s;
            quat.y = (values[7] + values[5]) / s;
            quat.z = 0.25f * s;
            quat.w = (values[3] - values[1]) / s;
        }
        return quat;
    }
	
	/**
	 * Writes the same nine values as setIdentity.
	 */
	void setIdentitySecond() {
		values[0] = 1.0f;
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 1.0f;
		values[5] = 0.0f;
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 1.0f;
	}
	
	/**
	 * Same branches and formulas as toQuaternion.
	 */
	public Quaternion toQuaternionThird() {
        Quaternion quat = new Quaternion();
        float tr = 1.0f + values[0] + values[4] + values[8];
        if (tr > 1.0E-8) {
            float s = (float)(Math.sqrt(tr) * 2.0);
            quat.x = (values[7] - values[5]) / s;
            quat.y = (values[2] - values[6]) / s;
            quat.z = (values[3] - values[1]) / s;
            quat.w = 0.25f * s;
        } else if (values[0] > values[4] && values[0] > values[8]) {
            float s = (float)(Math.sqrt(1.0f + values[0] - values[4] - values[8]) * 2.0);
            quat.x = 0.25f * s;
            quat.y = (values[3] + values[1]) / s;
            quat.z = (values[2] + values[6]) / s;
            quat.w = (values[7] - values[5]) / s;
        } else if (values[4] > values[8]) {
            float s = (float)(Math.sqrt(1.0f + values[4] - values[0] - values[8]) * 2.0);
            quat.x = (values[3] + values[1]) / s;
            quat.y = 0.25f * s;
            quat.z = (values[7] + values[5]) / s;
            quat.w = (values[2] - values[6]) / s;
        } else {
            float s = (float)(Math.sqrt(1.0f + values[8] - values[0] - values[4]) * 2.0);
            quat.x = (values[2] + values[6]) / s;
            quat.y = (values[7] + values[5]) / s;
            quat.z = 0.25f * s;
            quat.w = (values[3] - values[1]) / s;
        }
        return quat;
    }
	
	/**
	 * Writes the same nine values as setIdentity.
	 */
	void setIdentityThird() {
		values[0] = 1.0f;
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 1.0f;
		values[5] = 0.0f;
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 1.0f;
	}
	
	/**
	 * Same branches and formulas as toQuaternion.
	 */
	public Quaternion toQuaternionFourth() {
        Quaternion quat = new Quaternion();
        float tr = 1.0f + values[0] + values[4] + values[8];
        if (tr > 1.0E-8) {
            float s = (float)(Math.sqrt(tr) * 2.0);
            quat.x = (values[7] - values[5]) / s;
            quat.y = (values[2] - values[6]) / s;
            quat.z = (values[3] - values[1]) / s;
            quat.w = 0.25f * s;
        } else if (values[0] > values[4] && values[0] > values[8]) {
            float s = (float)(Math.sqrt(1.0f + values[0] - values[4] - values[8]) * 2.0);
            quat.x = 0.25f * s;
            quat.y = (values[3] + values[1]) / s;
            quat.z = (values[2] + values[6]) / s;
            quat.w = (values[7] - values[5]) / s;
        } else if (values[4] > values[8]) {
            float s = (float)(Math.sqrt(1.0f + values[4] - values[0] - values[8]) * 2.0);
            quat.x = (values[3] + values[1]) / s;
            quat.y = 0.25f * s;
            quat.z = (values[7] + values[5]) / s;
            quat.w = (values[2] - values[6]) / s;
        } else {
            float s = (float)(Math.sqrt(1.0f + values[8] - values[0] - values[4]) * 2.0);
            quat.x = (values[2] + values[6]) / s;
            quat.y = (values[7] + values[5]) / s;
            quat.z = 0.25f * s;
            quat.w = (values[3] - values[1]) / s;
        }
        return quat;
    }
}
