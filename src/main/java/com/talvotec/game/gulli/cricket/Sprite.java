package com.talvotec.game.gulli.cricket;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured mesh drawn with GL10 immediate calls. The texture is built lazily on the GL thread
 * during the first draw after setBitmap.
 */
public class Sprite {
	public FloatBuffer vertexBuffer = null;		// buffer holding the vertices
	private FloatBuffer texBuffer;				// buffer holding the texture coordinates
	private ShortBuffer indexBuffer = null;		// buffer holding indices
	private int textureID = -1;					// texture ID
	public Bitmap bitmap;						// bitmap for the sprite
	private boolean invalidatedTexture = false;	// whether the texture has been invalidated
	private int indexCount = -1;				// number of indices used for drawing
	private FloatBuffer mColorBuffer=null;      // buffer holding the color

	private void createTexture(GL10 gl) {
		if(textureID!=-1)
			gl.glDeleteTextures(1, new int[] {textureID}, 0);                                         // Free the texture name this sprite had before
		int[] textures = new int[1];                                                                  // Generate a texture name to work in OpenGL, we'll only need one
		gl.glGenTextures(1, textures, 0);                                                             // Get the ID for a texture name
		textureID = textures[0];                                                                      // Set our member variable to the ID of the texture name we just generated
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);                                              // Bind the texture name to modify it

		// Create Nearest Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);         // Now we set the texture parameters
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);        // will be used in case the texture coordinates are outside the [0,1] range
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// This call replaces the blend function set just above, so the active mode is GL_ONE,
		// GL_ONE_MINUS_SRC_ALPHA. drawFaded depends on it.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);

		// Sizes that are not powers of two are scaled up before upload. Texture coordinates still
		// span 0..1, so the whole image still maps onto the quad.
		if(!isPowerOfTwo(bitmap.getWidth()) || !isPowerOfTwo(bitmap.getHeight())) {
			Bitmap original = bitmap;
			bitmap = resizeToPowerOfTwo(bitmap);
			original.recycle();
		}

		// Only mip level 0 is uploaded, so the min filter set above must stay non-mipmapped or the
		// texture is incomplete.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// After upload the bitmap field points at a recycled bitmap. Calling setBitmap again needs
		// a new, unrecycled bitmap.
		bitmap.recycle();
	}

	/**
	 * The bitmap must stay unrecycled until the next draw call uploads it. Each call causes a new
	 * texture name to be generated, and the old one to be deleted.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;

		invalidatedTexture = true; // need to update the texture as well
	}

	/**
	 * Push/pop restores only the matrix. Texturing, blending and the color array remain enabled
	 * after return.
	 */
	public void draw(GL10 gl, float x, float y) {
		gl.glPushMatrix ();
		gl.glFrontFace(GL10.GL_CW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace (GL10.GL_BACK);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); // enable vertex arrays
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer); // set pointer for vertex buffer

		if(mColorBuffer!=null) {
			gl.glEnableClientState (GL10.GL_COLOR_ARRAY);
			gl.glColorPointer (4, GL10.GL_FLOAT, 0, mColorBuffer);
		}

		// This must come before the textured branch because textureID stays -1 until the texture
		// exists. That way the first draw after setBitmap already shows it.
		if(invalidatedTexture) {
			createTexture(gl); // create texture

			invalidatedTexture=false; // reset validity
		}

		if(textureID!=-1 && texBuffer!=null) { // for textured sprites
			gl.glEnable(GL10.GL_TEXTURE_2D); // enable textures
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // enable texture coordinates
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer); // set pointer for texture coordinate buffer
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID); // bind our texture
			// Resetting to white keeps a tint left over from drawTinted or drawFaded from carrying
			// into this draw.
			gl.glColor4f(1, 1, 1, 1); // color white
		}

		gl.glTranslatef(x, y, 0);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount,GL10.GL_UNSIGNED_SHORT, indexBuffer); //draw vertices
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY); // disable vertex arrays

		if (textureID != -1 && texBuffer != null) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // disable texture coordinate arrays
		}

		gl.glDisable (GL10.GL_CULL_FACE);
		gl.glPopMatrix();
	}

	public void drawScaled(GL10 gl, float x, float y, float scaleX, float scaleY) {
		gl.glPushMatrix ();                                           // Save the matrix. This is like glPushMatrix in desktop OpenGL.
		gl.glFrontFace(GL10.GL_CW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace (GL10.GL_BACK);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);                 // enable vertex arrays
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);        // set pointer for vertex buffer

		if(mColorBuffer!=null) {
			gl.glEnableClientState (GL10.GL_COLOR_ARRAY);
			gl.glColorPointer (4, GL10.GL_FLOAT, 0, mColorBuffer);
		}

		if (invalidatedTexture) {
			createTexture(gl);
			invalidatedTexture = false;
		}

		if (textureID != -1 && texBuffer != null) {                   // for textured sprites
			gl.glEnable (GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);      // enable texture coordinates
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);     // set pointer for texture coordinate buffer
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);          // bind our texture
			gl.glColor4f(1, 1, 1, 1);                              // color white
		}

		gl.glTranslatef(x, y, 0);
		// A z scale of 0 flattens depth, which is harmless because Quad vertices lie at z = 0.
		gl.glScalef(scaleX, scaleY,0);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);     // draw vertices
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);                // disable vertex arrays

		if (textureID != -1 && texBuffer != null) {                   // disable texture coordinate arrays if we used them
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}

		gl.glDisable (GL10.GL_CULL_FACE);
		gl.glPopMatrix();
	}

	/**
	 * The second translation is applied after scaling, so it is in scaled units. With scaleX 2 and
	 * translateX 1, the sprite moves 2 extra units.
	 */
	public void drawScaledTranslated(GL10 gl, float x, float y, float scaleX, float scaleY, float translateX, float translateY) {
		gl.glPushMatrix ();                                           // Save the matrix. This is like glPushMatrix in desktop OpenGL.
		gl.glFrontFace(GL10.GL_CW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace (GL10.GL_BACK);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);                 // enable vertex arrays
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);        // set pointer for vertex buffer

		if(mColorBuffer!=null) {
			gl.glEnableClientState (GL10.GL_COLOR_ARRAY);
			gl.glColorPointer (4, GL10.GL_FLOAT, 0, mColorBuffer);
		}

		if (invalidatedTexture) {
			createTexture(gl);
			invalidatedTexture = false;
		}

		if (textureID != -1 && texBuffer != null) {                   // for textured sprites
			gl.glEnable (GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);      // enable texture coordinates
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);     // set pointer for texture coordinate buffer
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);          // bind our texture
			gl.glColor4f(1, 1, 1, 1);                              // color white
		}

		gl.glTranslatef(x, y, 0);
		gl.glScalef(scaleX, scaleY, 0);
		gl.glTranslatef(translateX, translateY, 0);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);        // draw vertices

		if (textureID != -1 && texBuffer != null) {                   // disable texture coordinate arrays if we used them
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);                // disable vertex arrays
		gl.glDisable (GL10.GL_CULL_FACE);
		gl.glPopMatrix();
	}

	public void drawTinted(GL10 gl, float x, float y, float r, float g, float b, float a, float scale) {
		gl.glPushMatrix();                                            // Save the matrix. This is like glPushMatrix in desktop OpenGL.
		gl.glFrontFace(GL10.GL_CW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace (GL10.GL_BACK);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);                 // enable vertex arrays
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);        // set pointer for vertex buffer

		if(mColorBuffer!=null) {
			gl.glEnableClientState (GL10.GL_COLOR_ARRAY);
			gl.glColorPointer (4, GL10.GL_FLOAT, 0, mColorBuffer);
		}

		if(invalidatedTexture) {
			createTexture(gl);                                      // create texture
			invalidatedTexture = false;
		}

		if(textureID != -1 && texBuffer != null) {                    // for textured sprites
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);      // enable texture coordinates
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);     // set pointer for texture coordinate buffer
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);          // bind our texture
			// Texture colors are multiplied by r, g, b, a. With the blend mode set in
			// createTexture, a alone does not fade the rgb.
			gl.glColor4f(r, g, b, a);                              // tint color
		}

		gl.glTranslatef(x, y, 0);
		gl.glScalef(scale, scale,0);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);     // draw vertices

		if(textureID != -1 && texBuffer != null) {                    // disable texture coordinate arrays if we used them
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);                // disable vertex arrays
		gl.glDisable (GL10.GL_CULL_FACE);
		gl.glPopMatrix();
	}

	/**
	 * GL reads this memory directly, so it must be a direct, native-order buffer: 4 bytes per
	 * float, 3 floats per vertex to match glVertexPointer.
	 */
	protected void setVertices(float[] vertices) {
		ByteBuffer byteBuffer=ByteBuffer.allocateDirect(vertices.length*4);	// allocate a byte buffer
		byteBuffer.order(ByteOrder.nativeOrder());								// use the device hardware's native byte order
		vertexBuffer=byteBuffer.asFloatBuffer();								// allocate a float buffer based on the byte buffer
		vertexBuffer.put(vertices);											// fill the vertexBuffer with the vertices
		// put leaves the position at the end and GL reads from the current position, so it must be
		// rewound.
		vertexBuffer.position(0);												// set vertex buffer position to beginning
	}

	/**
	 * Indices are read as GL_UNSIGNED_SHORT, so values above 32767 need to be stored as their
	 * wrapped negative shorts. indexCount must equal the array length.
	 */
	protected void setIndices(short[] indices) {
		ByteBuffer byteBuffer=ByteBuffer.allocateDirect(indices.length*2);		// allocate byte buffer
		byteBuffer.order(ByteOrder.nativeOrder());			                  // use the device hardware's native byte order
		indexBuffer=byteBuffer.asShortBuffer();								// allocate short buffer based on the byte buffer
		indexBuffer.put(indices);											// fill the index buffer with the indices
		indexBuffer.position(0);											// set index buffer position to beginning
		indexCount=indices.length;											// set index count to draw
	}

	/**
	 * Two floats per vertex, in the same vertex order as setVertices.
	 */
	protected void setTexCoords(float[] textureCoords) {
		ByteBuffer byteBuffer=ByteBuffer.allocateDirect(textureCoords.length*4);	// allocate a byte buffer
		byteBuffer.order(ByteOrder.nativeOrder());										// use the device hardware's native byte order
		texBuffer=byteBuffer.asFloatBuffer();											// allocate a float buffer based on the byte buffer
		texBuffer.put(textureCoords);													// add the coordinates to the FloatBuffer
		texBuffer.position(0);														// set the buffer to read the first coordinate
	}

	/**
	 * 64 gives true and 96 gives false. 0 also returns true.
	 */
	boolean isPowerOfTwo(int val) {
		return ((val&(val-1))==0);
	}

	/**
	 * The decrement lets exact powers map to themselves: 256 stays 256 and 300 becomes 512. Valid
	 * for 1..2^30; larger inputs overflow.
	 */
	int nextPowerOfTwo(int val) {
		 val--;
        for(int i=1; i<32; i<<=1)
            val |= val>>i;
        return val+1;
    }

	/**
	 * A 300x200 bitmap becomes 512x256, scaled by about 1.707 horizontally and 1.28 vertically,
	 * with filtering.
	 */
	Bitmap resizeToPowerOfTwo (Bitmap bm){
		int width=bm.getWidth ();
		int height=bm.getHeight ();
		int pWidth=nextPowerOfTwo(width);
		int pHeight=nextPowerOfTwo(height);

		float scaleWidth=(float) (pWidth) / width;
		float scaleHeight=(float) (pHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale (scaleWidth,scaleHeight);
		matrix.postRotate (0);
		Bitmap resized = Bitmap.createBitmap (bm,0,0,width,height,matrix,true);
		Log.d("resizeImg========", "newWidth ["+pWidth+"] newHeight ["+pHeight+"]");
		return resized;
	}

	/**
	 * Assumes vertex 0 has x = -w, as in Quad, so Quad(1, 1) reports width 2.
	 */
	float getWidth() {
		return Math.abs(vertexBuffer.get(0)*2.0f);
	}

	float getHeight() {
		return Math.abs(vertexBuffer.get(1)*2.0f);
	}

	/**
	 * Unlike the other draw methods, culling and the color array are not touched here.
	 */
	public void drawFaded(GL10 gl, float x, float y, float scale, float alpha) {
		gl.glPushMatrix();                                            // Save the matrix. This is like glPushMatrix in desktop OpenGL.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);                 // enable vertex arrays
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);        // set pointer for vertex buffer

		if(invalidatedTexture) {
			createTexture(gl);                                      // create texture
			invalidatedTexture = false;
		}

		if(textureID != -1 && texBuffer != null) {                    // for textured sprites
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);      // enable texture coordinates
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);     // set pointer for texture coordinate buffer
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);          // bind our texture
			// Under the premultiplied blend, scaling all four channels fades the sprite evenly.
			// alpha 0.5 halves both color and coverage.
			gl.glColor4f(alpha, alpha, alpha, alpha);							  // fade by alpha
		}

		gl.glTranslatef(x, y, 0);
		gl.glScalef(scale, scale, 0);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);		// draw vertices

		if (textureID != -1 && texBuffer != null) {                   // disable texture coordinate arrays if we used them
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}

		gl.glPopMatrix();                                                   // Load the previous matrix. This is like glPopMatrix in desktop OpenGL.
	}
}
