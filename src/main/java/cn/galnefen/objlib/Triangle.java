/*
 * Keeps one mesh's vertex positions and normals and draws them with OpenGL ES 2.0 under per-vertex
 * ambient, diffuse and specular lighting. Callers fill fvArray, fvnArray and mtlInfo, then call
 * init on the GL thread. init packs the arrays into native-order direct buffers, clears them, and
 * compiles and links the shader program. draw then binds those buffers, the material colors, the
 * camera and light positions and the MVP matrix, and draws the vertices as triangles. Because init
 * nulls the source arrays, they must be filled again before any later init call.
 */
package cn.galnefen.objlib;

import android.opengl.GLES20;

import app.download2.MaterialData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Triangle
{
	
	public static final String TAG="Triangle";
	
	/**
	 * vertexBuffer and normalBuffer are built by init from fvArray and fvnArray, and draw reads
	 * them.
	 */
	public FloatBuffer vertexBuffer, vertTexture, normalBuffer;
	/**
	 * draw sends ambient, diffuse and specular each as one vec3, so each array needs at least
	 * three floats.
	 */
	public MaterialData mtlInfo;

	// number of coordinates per vertex in this array
	public final int COORDS_PER_VERTEX = 3;
	/**
	 * The linked program handle set by init; draw needs init to have run first.
	 */
	public int mProgram;
	public int mCameraHandle;
	public int mLightHandle;
	public int mHTexture;
	public int mHCoord;
	
	/**
	 * Light position in the same space as vPosition, because the shader subtracts the vertex
	 * position from it. With z at 10000 the light direction barely changes across a model near the
	 * origin.
	 */
	public float[] lightBuffer =new float[]
	{
			0.0f,0.0f,10000.0f		
	};
	/**
	 * The eye position used for the specular half vector.
	 */
	public float[] cameraBuffer =new float[]
	{
			0.0f,0.0f,400.0f		
	};

	/**
	 * Number of xyz triplets in fvArray. For example, 36 floats give 12 vertices, which draw as 4
	 * triangles.
	 */
	public int vertexCount;
	public int normalCount;
	public int vtCount;

	/**
	 * Flat x,y,z triplets supplied by the caller. init consumes them and sets them to null.
	 */
	public float[] fvArray   =null;
	public float[] fvnArray  =null;

	public int vPMatrixHandle;
	public int positionHandle;
	public int normalHandle;
	public int colorHandle;
	
	public int kaHandle;
	public int kdHandle;
	public int ksHandle;

	/**
	 * 3 floats of 4 bytes each give a 12-byte stride, the tightly packed layout init produces for
	 * both positions and normals.
	 */
	public final int vertexStride = COORDS_PER_VERTEX * 4; 
	
	public void draw(float[] mvpMatrix)
	{

			GLES20.glUseProgram(mProgram);
				
			// Locations are looked up by name on every draw, so these names must match the shader
			// strings in init.
			kaHandle = GLES20.glGetUniformLocation(mProgram, "vKa");
			kdHandle = GLES20.glGetUniformLocation(mProgram, "vKd");
			ksHandle = GLES20.glGetUniformLocation(mProgram, "vKs");

			// The uniforms are set after glUseProgram because glUniform writes to the program
			// currently in use.
			GLES20.glUniform3fv(kaHandle, 1, mtlInfo.ambient , 0);			
			GLES20.glUniform3fv(kdHandle, 1, mtlInfo.diffuse , 0);			
			GLES20.glUniform3fv(ksHandle, 1, mtlInfo.specular , 0);
			
			normalHandle = GLES20.glGetAttribLocation(mProgram, "vNormal");  
						
			positionHandle = GLES20.glGetAttribLocation(mProgram,"vPosition");
			mCameraHandle = GLES20.glGetUniformLocation(mProgram,"uCamera");
			mLightHandle = GLES20.glGetUniformLocation(mProgram,"uLight");			
			
			GLES20.glEnableVertexAttribArray(positionHandle);
			GLES20.glEnableVertexAttribArray(normalHandle);
			
			GLES20.glUniform3fv(mCameraHandle, 1,cameraBuffer,0);			
			GLES20.glUniform3fv(mLightHandle,1,lightBuffer,0);
			
			// The client-side buffer is read from its current position, which init reset to 0.
			GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT,false, vertexStride,vertexBuffer);
			
			GLES20.glVertexAttribPointer(normalHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT,false, vertexStride, normalBuffer);	
			
			vPMatrixHandle = GLES20.glGetUniformLocation(mProgram,"uMatrix");
			// Apply the projection and view transformation
			GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mvpMatrix, 0);
			
			// Draws vertexCount vertices starting at index 0, taking each group of three as one
			// triangle.
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
			
			// Disabling the arrays and unbinding the program keeps this state from carrying into
			// later draw calls.
			GLES20.glDisableVertexAttribArray(positionHandle);
			GLES20.glDisableVertexAttribArray(normalHandle);
			
			GLES20.glUseProgram(0);
			
		
		
	}
	
	public void init()
	{
		// Integer division drops any leftover floats that do not make a full triplet.
		vertexCount = fvArray.length/COORDS_PER_VERTEX;	
		// Each float takes 4 bytes. Native byte order is needed because GL reads the raw bytes
		// directly.
		ByteBuffer vbb = ByteBuffer.allocateDirect(fvArray.length*4);
		vbb.order(ByteOrder.nativeOrder());

		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(fvArray);
		// put advances the position to the end, so it is rewound here for GL to read from the
		// start.
		vertexBuffer.position(0);
		fvArray=null;


		normalCount = fvnArray.length / COORDS_PER_VERTEX;
		ByteBuffer nbb = ByteBuffer.allocateDirect(fvnArray.length * 4);
		nbb.order(ByteOrder.nativeOrder());

		normalBuffer = nbb.asFloatBuffer();
		normalBuffer.put(fvnArray);
		normalBuffer.position(0);
		fvnArray = null;

		System.gc();
		System.runFinalization();
		
		// The lighting is computed per vertex. Ambient is Ka, diffuse is Kd·max(0,N·L), and
		// specular is Ks·max(0,N·H)^32 with H=normalize(L+E). For example, N·H=0.9 gives about
		// 0.034, so highlights stay tight.
		String vertexShader =
				"uniform mat4 uMatrix;\n" +
						"uniform vec3 uCamera;\n" +
						"uniform vec3 uLight;\n" +   // 定位光光源位置

						"uniform vec3 vKa;\n" +
						"uniform vec3 vKd;\n" +
						"uniform vec3 vKs;\n" +

						"attribute vec4 vPosition;\n" +
						"attribute vec4 vNormal;\n" +
						"varying vec4 vSpecular;\n" + //用于传递给片元着色器的镜面光颜色
						"varying vec4 vDiffuse;\n" +//用于传递给片元着色器的散射光颜色
						"varying vec4 vAmbient;\n" +//用于传递给片元着色器的环境光颜色

						"void main(){\n"+
						"float shininess=32.0;\n"+ //设置高光系数


						"gl_Position=uMatrix*vPosition;\n" +

						"vec4 initAmbient=vec4(vKa,1.0);\n" +
						"vec4 initDiffuse=vec4(vKd,1.0);\n" +
						"vec4 initSpecular=vec4(vKs,1.0);\n" +

						"vAmbient=initAmbient;\n" +
						"vec4 _vNormal=normalize(vNormal);\n" +

						"vec3 eye=uCamera-vPosition.xyz;\n" +
						"eye=normalize(eye);\n" +
						"vec3 vp=uLight-vPosition.xyz;\n" +
						"vp=normalize(vp);\n" +
						"float nDotViewPosition=max(0.0,dot(_vNormal.xyz,vp));\n" +
						"vDiffuse=initDiffuse*nDotViewPosition;\n" + //计算散射光的最终颜色

						"vec3 halfVector=normalize(vp+eye);\n" +    //计算镜面反射光
						"float nDotViewHalfVector=max(0.0,dot(_vNormal.xyz,halfVector));\n" +
						"float powerFactor=max(0.0,pow(nDotViewHalfVector,shininess));\n" +
						"vSpecular=initSpecular*powerFactor;\n" + //计算镜面光的最终颜色

						"}";


		
		//Fragment Shader
		String fragmentShader =
				"precision mediump float;\n" +
						"varying vec4 vSpecular;\n" + //接收从顶点着色器过来的镜面反射光最终颜色
						"varying vec4 vDiffuse;\n" + //接收从顶点着色器过来的散射光最终颜色
						"varying vec4 vAmbient; \n" + //接收从顶点着色器过来的环境反射光最终颜色
						"void main(){\n"+
						"vec4 finalColor=vec4(0.7,0.7,0.7,1);\n" +
						"gl_FragColor=finalColor*vSpecular+finalColor*vDiffuse+finalColor*vAmbient;\n"+
						"}";

		//Create Program
		int vertexShaderHandle=loadShader(GLES20.GL_VERTEX_SHADER,vertexShader);

		// The fragment shader adds the three varyings and scales them by 0.7 gray. For example,
		// ambient 0.2, diffuse 0.5 and specular 0.1 give 0.56 per channel.
		int fragmentShaderHandle=loadShader(GLES20.GL_FRAGMENT_SHADER,fragmentShader);
		//Create OpenGL program
		mProgram=GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, vertexShaderHandle);
		GLES20.glAttachShader(mProgram, fragmentShaderHandle);
		// draw later finds its uniforms and attributes by name in this linked program.
		GLES20.glLinkProgram(mProgram);
		
	}
	

	//Load Shader
	public int loadShader(int type,String shaderCode)
	{
		// Creates a shader object of the given type, compiles the source into it and returns the
		// handle for init to attach.
		int shader=GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);
		return shader;
	}
	

	
}
