/*
 * Reads one error record out of native memory at construction time. The constructor calls the four
 * native getters with the given handle and caches label, code, parameter and message in fields.
 * After that, the getters return this snapshot and never go back to native code. toString prints
 * all four values as a brace-delimited block. ARKernelErrorLabel lists the label values that
 * getErrorLabel can return.
 */
package com.renvozo.mtlab.arkernelinterface.core.ErrorData;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

/*
* ar kernel 错误数据
*/
public class ARKernelErrorData extends ARKernelInterfaceNativeBasicClass
{
	public static final int ARKERNEL_IC_COMMON = 4096;
	public static final int ARKERNEL_PP_COMMON = 8192;
	public static final int ARKERNEL_R_COMMON = 12288;
	
	private int errorLabel;
	private int errorCode;
	private String errorParam;
	private String errorInfo;
	
	/**
	 * The handle is only read here and is not stored. The object therefore keeps its values even
	 * if the native record is freed later.
	 */
	public ARKernelErrorData(long handle)
	{
		errorLabel = this.nativeGetErrorLabel(handle);
		errorCode = this.nativeGetErrorCode(handle);
		errorParam = this.nativeGetErrorParam(handle);
		errorInfo = this.nativeGetErrorInfo(handle);
	}
	
	// 错误代码
	int getErrorCode()
	{
		// The getters are package-private, so only classes in this package can read the cached
		// values.
		return errorCode;
	}
	
	// 错误发生的具体信息
	String getErrorInfo()
	{
		return errorInfo;
	}
	
	// 错误标签, 用于标识错误的来源, 详见ARKernelErrorLabel
	int getErrorLabel()
	{
		return errorLabel;
	}
	
	// 错误参数
	String getErrorParam()
	{
		return errorParam;
	}
	
	/**
	 * String concatenation prints a null param or info as the text "null" rather than throwing.
	 */
	@Override
	public String toString()
	{
		String eoString = "ARKernelErrorData {\n";
		eoString += "\tErrorLabel = " + errorLabel + ";\n";
		eoString += "\tErrorCode = " + errorCode + ";\n";
		eoString += "\tErrorParam = " + errorParam + ";\n";
		eoString += "\tErrorInfo = " + errorInfo + ";\n";
		eoString += "}";
		
		return eoString;
	}
	
	private native int nativeGetErrorCode(long instance);
	private native String nativeGetErrorInfo(long instance);
	private native int nativeGetErrorLabel(long instance);
	private native String nativeGetErrorParam(long instance);
	
	
	public static class ARKernelErrorLabel 
	{
		// 未定义的错误来源
		public static final int ARKernelErrorLabel_Unknown                        = 0;
		// 接口调用错误
		public static final int ARKernelErrorLabel_InterfaceCall                  = 1;
		// 特效plist文件解析错误
		public static final int ARKernelErrorLabel_ParserPlist                    = 2;
		// 特效运行时错误
		public static final int ARKernelErrorLabel_Runtime                        = 3;
	}
}
