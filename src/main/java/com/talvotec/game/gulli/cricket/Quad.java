/*
 * Builds a 2w by 2h rectangle centred on the origin from two triangles, mapping the top vertices
 * to texture row 0.
 */
package com.talvotec.game.gulli.cricket;

public class Quad extends Sprite {
	public Quad() {
		this(1.0f, 1.0f);
	}

	public Quad(float w, float h) {
		float[] vertices = new float[] {
				-w, -h, 0f,
				w,-h, 0f,
				-w, h, 0f,
				w, h, 0f,
		};

		short[] indices = new short[] {0,1,2,1,3,2};
		setIndices(indices);
		setVertices(vertices);

		float[] textureCoords = new float[] {
				0,1,
				1,1,
				0,0,
				1,0
		};

		setTexCoords(textureCoords);
	}
}
