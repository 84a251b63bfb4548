package cn.garviren.commons;

import cn.garviren.interfaces.CompareDelegate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <pre>
 * 类说明：通用工具集
 * </pre>
 */
public class Util {
	private static Log loggererror=LogFactory.getLog("error");
	public static void logInfo(String info) {
		loggerinfo.info(info);
	}
	public static void logError(String error) {
		loggererror.error(error);
	}
	public static void logError(String error,Throwable ex){
		loggererror.error(error,ex);
	}
	private static Log loggerinfo=LogFactory.getLog("info");
	/**
	 * 操作系统名称
	 */
	public static String os="";
	public static final String shopqueuename="UPDATE";
	/**
	 * 默认模型放在第一个，其他模型往后移
	 * @param defaultModel
	 * @param str
	 * @return
	 */
	public static String[] setDefaultModel(String defaultModel,String[] str){
		// The result always puts defaultModel first. When defaultModel already occurs in str it is
		// skipped, and the unused slots are cut off.
		String[] result=new String[str.length+1];
		result[0]=defaultModel;
		int j=1;
		for(int i=0;i<str.length;i++){
			if(!str[i].equals(defaultModel)){
				result[j++]=str[i];
			}
		}
		return slice(result,0,j);
	}
	/**
	 * 默认字符串所有字符右对齐，左边填充指定字符
	 * @param content 字符内容
	 * @param num 字符指定长度(长度按每个数字字母占1个字符，一个汉字占两个字符)
	 * @param fillString 左边填充的单个字符
	 * @return
	 */
	public static String fillPreChar(String content,int num,String fillString) {
		if(content==null)
			return null;
        // 汉字和中文标点符号算两个字符
		int chNum=content.replaceAll("[^\\x00-\\xff]", "**").length()-content.length();
		StringBuilder sb = new StringBuilder(content);
		// The guard compares the char count, not the width. When wide characters already reach
		// num, the loop bound is zero or negative and nothing is added.
		if (content.length() < num) {
            for (int i = 0; i < (num- content.length()-chNum); i++){
                sb.insert(0,fillString);
            }
		}
		return sb.toString();
	}
	/**
	 * 默认字符串所有字符左对齐，右边填充指定字符
	 * @param content 字符内容
	 * @param num 字符指定长度(长度按每个数字字母占1个字符，一个汉字占两个字符)
	 * @param fillString 右边填充的单个字符
	 * @return
	 */
	public static String fillEndChar(String content,int num,String fillString) {
		if(content==null)
			return null;
        // 汉字和中文标点符号算两个字符
		int chNum=content.replaceAll("[^\\x00-\\xff]", "**").length()-content.length();
		StringBuilder sb = new StringBuilder(content);
		if (content.length() < num) {
            for (int i = 0; i < (num- content.length()-chNum); i++){
                sb.append(fillString);
            }
		}
		return sb.toString();
	}
	public static boolean intCheck(String str) {
		// Only unsigned digit strings match. An empty string does not.
		String regex = "^[\\d]+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		if (m.find())
			return true;
		else
			return false;
	}
	/**
	 * 验证是否带小数点的数字类型
	 * @param str
	 * @return
	 */
	public static boolean floatCheck(String str) {
		// Digits, optionally followed by a dot and more digits: "5", "12" and "1.5" match, "1."
		// does not.
		String regex = "^(\\d+(\\.\\d+)?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		if (m.find())
			return true;
		else
			return false;
	}
	public static boolean numCheck(String str) {
		// Allows an optional leading minus and, if a dot is present, at least one digit after it.
		String regex = "^-?[0-9]+(\\.[0-9]+)?$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		if (m.find())
			return true;
		else
			return false;
	}
	/**
	 * 设置组件的字体
	 * @param panel
	 * @param fontname
	 * @param style
	 * @param size
	 */
	public static void setFonts(JPanel panel, String fontname, int style,int size) {
		for (int i = 0; i < panel.getComponentCount(); i++) {
			panel.getComponent(i).setFont(new Font(fontname, style, size));
		}
	}
	public static void setFonts(JPanel panel, Font font) {
		for (int i = 0; i < panel.getComponentCount(); i++) {
			panel.getComponent(i)
			.setFont(font);
		}
	}
	public static void setColors(JPanel panel,Color background,Color foreground) {
		for (int i = 0; i < panel.getComponentCount(); i++) {
			panel.getComponent(i).setBackground(background);
			panel.getComponent(i).setForeground(foreground);
		}
	}
	/**
	 * 消息提示
	 * @param message
	 */
	public static void showMessageDialog(String message) {
		if (isNull(message))
			return;
		if(message.length()>9){
			// After 9 characters an HTML break is inserted, so the text shows on at most two
			// lines.
			message=message.substring(0,9)+"<br>"+message.substring(9);
		}
		JOptionPane.showMessageDialog(null, "<html><FONT FACE = 微软雅黑 size = 4>"
				+ message + "</font></html>", "消息", JOptionPane.INFORMATION_MESSAGE);
	}
	/**
	 * 弹出模式消息提示框
	 * @param message
	 */
	public static void showModalMassageBox(String message) {
		if (isNull(message))
			return;
		String[] m = StringUtil.warp(message, 18);
		StringBuilder b = new StringBuilder();
		b.append("<html><font face=\"微软雅黑\" size=\"4\">");
		for(int i = 0; i < m.length; i++) {
			// Each wrapped segment is followed by a break, including the last one.
			b.append(m[i]).append("<br />");
		}
		b.append("</font></html>");
		JOptionPane.showMessageDialog(null, b.toString(), "消息", JOptionPane.INFORMATION_MESSAGE);
	}
	/**
	 * 显示异常
	 * @param message
	 * @param ex
	 */
	public static void showErrorMessage(String message,Throwable ex) {
		String m=message;
		// The text falls back in order: the given message, the exception message, the exception
		// class name, then a fixed generic text.
		if(isNull(m)&&ex!=null){
			m=isNull(ex.getMessage())
					?("发生了错误: "+ex.getClass().getName()):ex.getMessage();
		}
		if(isNull(m))
			m="发生了未知的错误!";
		 if(ex!=null)
		loggererror.error(m,ex);
		else
			loggererror.error(m);
		showModalMassageBox(m);
	}
	/**
	 * 询问提示
	 * @param message
	 * @return 用户选择的选项
	 */
	public static int showConfirmDialog(String message,String title) {
		// The message must not be null. Like showMessageDialog, it breaks the line after 9
		// characters.
		if(message.length()>9){
			message=message.substring(0,9)+"<br>"+message.substring(9);
		}
		return JOptionPane.showConfirmDialog(null,
				( "<html><FONT FACE = 微软雅黑 size = 4>"
						+ message + "</font></html>"),title,JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
	}
	/**
	 * 创建并初始化模式对话框
	 * @param panel
	 * @param r
	 * @return
	 */
	public static Dialog createDialog(JPanel panel,Rectangle r){
		// The dialog is modal and owned by a new, never-shown JFrame. Undecoration has to be set
		// here, before the dialog becomes displayable, or AWT rejects it.
		Dialog result=new Dialog(new JFrame(),true);
		result.add(panel,BorderLayout.CENTER);
		result.setUndecorated(true);
		result.setBounds(r);
		return result;
	}
	/**
	 * 获取MAC地址
	 * @return
	 */
	public static String getMacAddress(){
		// This also stores the OS name in the static os field as a side effect.
		os=System.getProperty("os.name").toLowerCase();
		loggerinfo.info("系统名称 : "+os);
		String mac="";
		if(os.startsWith("windows")){
			mac=Getmac.getWindowsMACAddressGBK();
			// A "NONE" result triggers the second lookup variant for the same platform.
			if("NONE".equals(mac)){
				mac=Getmac.getWindowsMACAddress();
			}
		}else if(os.startsWith("mac")){
			mac=Getmac.getMACMACAddress();
		}else{
			mac=Getmac.getUnixMACAddress();
			if("NONE".equals(mac)){
				mac=Getmac.getUnixMACAddressGBK();
			}
		}
		loggerinfo.info("MAC地址："+mac);
		return mac;
	}
	public static boolean isNull(Object o){
		// Any object whose toString() is empty counts as null.
		return null==o||"".equals(o.toString());
	}
	public static boolean isTrue(Object o){
		// After trimming, "1" or "true" in any case is accepted; everything else is false.
		return !isNull(o)&&("1".equals(o.toString().trim())||"true".equals(o.toString().trim().toLowerCase()));
	}
	public static final SimpleDateFormat fullDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
			dateFormat=new SimpleDateFormat("yyyy-MM-dd"),
			timeFormat=new SimpleDateFormat("HH:mm:ss");
	public static String getMMddHHmmSS(Date date) {
		return fullDateFormat.format(date).substring(5);
	}
	public static String getyyyyMMddHHmmSS(Date date) {
		return fullDateFormat.format(date);
	}
	public static String getyyyyMMdd(Date date) {
		return dateFormat.format(date);
	}
	public static String getHHmmSS(Date date) {
		return timeFormat.format(date);
	}
	/**
	 * 设置配置文件某个属性的值
	 * 
	 * @param file
	 * @param key
	 * @param value
	 */
	public static void setProperty(String file, String key, String value) {
		Properties prop=new Properties();
		InputStream inn = null;
		FileOutputStream out = null;
		try {
			inn = new FileInputStream(file);
			prop.load(inn);
			// Keys are stored under a "button." prefix. Failures are only logged and never thrown
			// to the caller.
			prop.setProperty("button." + key, value);
			// Opening the output stream truncates the file, so the load above must finish before
			// this line or the existing properties would be lost.
			out = new FileOutputStream(file);
			prop.store(out, "acme");
		} catch (Exception e1) {
			loggererror.error("设置按钮位置失败", e1);
		} finally {
			try {
				if (inn != null)
					inn.close();
				if (out != null)
					out.close();
			} catch (IOException e2) {
				loggererror.error(e2.getMessage(), e2);
			}
		}
	}
	/**
	 * 把某个列隐藏
	 * @param table
	 * @param column
	 */
	public static void setColumnHide(JTable table,int column) {
		TableColumn tc= table.getTableHeader().getColumnModel().getColumn(column);
		// All four width limits go to 0 so the column cannot be resized back into view.
		tc.setMaxWidth(0);tc.setPreferredWidth(0);tc.setWidth(0);tc.setMinWidth(0);
		table.getTableHeader().getColumnModel().getColumn(column).setMaxWidth(0);
		table.getTableHeader().getColumnModel().getColumn(column).setMinWidth(0);
	}
	public static void showColumn(JTable table,int column,int width){
		TableColumn tc= table.getColumnModel().getColumn(column);
		tc.setMaxWidth(width);tc.setPreferredWidth(width);tc.setWidth(width);tc.setMinWidth(width);
		table.getTableHeader().getColumnModel().getColumn(column).setMaxWidth(width);
		table.getTableHeader().getColumnModel().getColumn(column).setMinWidth(width);
	}
	public static void setTableHeaderColor(JTable table,int columnCount,Color c){
	    // Header columns 0 to columnCount-1 are all given their own renderer.
	    for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
	        //得到每列对象
	        TableColumn column = table.getTableHeader().getColumnModel()
	        .getColumn(columnIndex);
	         
	        //定义单元格渲染器
	        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
	         
	        //把列设置为指定的背景色
	        cellRenderer.setBackground(c);
	         
	        //把列的图头设置为指定渲染器
	        column.setHeaderRenderer(cellRenderer);
	    }
	}
	public static List<Integer> resetlist(List<Integer> input){
		List<Integer> list=new ArrayList<Integer>();
		int[] values=new int[input.size()];
		int n=0;
		for(Integer m:input)values[n++]=m;
		// This is a bubble pass ordering from largest to smallest, so [3,1,2] becomes [3,2,1]. The
		// input list is left untouched and its elements must be non-null to unbox.
		for(int i=0;i<values.length;i++) {
			for(int j=values.length-1;j>i;j--) {
				if(values[j-1]<values[j]) {
					int tmp=values[j-1];
					values[j-1]=values[j];
					values[j]=tmp;
				}
			}
		}
		for(int i=0;i<values.length;i++){
			list.add(values[i]);
		}
		return list;
	}
    /**
     * 对输入数组进行排序(从小到大)
     * 
     * @param input 输入数组
     */
    public static void sort(Object[] input) {
	if (input == null || input.length < 2)
	    return;
	// Each pass moves the smallest remaining value to index i, comparing trimmed toString() text
	// lexically, so "10" sorts before "9". Non-null values are always swapped ahead of nulls,
	// which therefore end up last.
	for (int i = 0; i < input.length - 1; i++)
	    for (int _i = i + 1; _i < input.length; _i++)
		// 由于compareTo可能抛出异常,因此比较前必须确认不为null
		if (input[_i] != null
			&& (input[i] == null || input[i].toString().trim()
				.compareTo(input[_i].toString().trim()) > 0)) {
		    Object swap = input[_i];
		    input[_i] = input[i];
		    input[i] = swap;
		}
    }
    /**
     * 判断method方法是否field属性的getter，目前仅支持Java标准的方法命名规则
     * 
     * @param field 属性名称，方法名称将根据此属性进行判断
     * @param method 要进行判别的方法
     * @return 返回该方法是否getter
     */
    public static boolean isGetter(String field, Method method)
    {
    	String[] getVerbs = new String[] { "get", "is", "has", "have" };
	// 规定getter不能有参数
	if (method.getParameterTypes().length > 0)
	    return false;
	// Only the first letter is upper-cased, so "name" matches getName, isName, hasName or
	// haveName. A one-letter field is upper-cased whole.
	String name =
		field.length() > 1 ? field.substring(0, 1).toUpperCase() + field.substring(1) : field.toUpperCase();
	boolean match = false;
	for (int i = 0; i < getVerbs.length; i++)
	    if (method.getName().equals(getVerbs[i] + name))
	    {
		match = true;
		break;
	    }
	if (!match)
	    return false;
	return true;
    }

    /**
     * 判断method方法是否field属性的setter，目前仅支持Java标准的方法命名规则
     * 
     * @param field 属性名称，方法名称将根据此属性进行判断
     * @param method 要进行判别的方法
     * @return 返回该方法是否setter
     */
    public static boolean isSetter(String field, Method method)
    {
	// A setter must take exactly one parameter and be named "set" plus the capitalised field.
	if (method.getParameterTypes().length != 1)
	    return false;
	String name =
		field.length() > 1 ? field.substring(0, 1).toUpperCase() + field.substring(1) : field.toUpperCase();
	if (!method.getName().equals("set" + name))
	    return false;
	return true;
    }

    /**
     * 对指定对象的属性赋值，由于采用反射实现，因此性能较低，仅建议在加载配置文件时使用，在运行时应优先使用set方法
     * 
     * @param obj 对象
     * @param field 属性或者属性的getter/setter方法名称
     * @param value 属性值
     */
    @SuppressWarnings("unchecked")
    public static <T, V> void setValue(T obj, String field, V value) {
	if (obj == null || isNull(field))
	    return;
	Class<T> c = (Class<T>) obj.getClass();
	// A public setter, including an inherited one, takes priority over a field. The first match is
	// used and the method returns even if the invoke fails.
	for (Method m : c.getMethods()) {
	    if (isSetter(field, m)) {
		try {
		    m.invoke(obj, value);
		} catch (Exception e) {
		    logError("cn.garviren.util.Util#setValue:set value fail!", e);
		}
		return;
	    }
	}
	// The field fallback only searches fields declared on the runtime class itself, not on
	// superclasses.
	for (Field f : c.getDeclaredFields()) {
	    if (f.getName().equals(field)) {
		f.setAccessible(true);
		try {
		    f.set(obj, value);
		} catch (Exception e) {
		    logError("cn.garviren.util.Util#setValue:set value fail!", e);
		}
		return;
	    }
	}
    }

    /**
     * 获取指定对象的属性值，由于采用反射实现，因此性能较低，仅建议在配置文件时使用，在运行时应优先使用get方法
     * 
     * @param obj 要获取属性值的对象
     * @param field 要获取值的属性或者属性的getter方法名，注意传递参数时不能包含get(is,has,have)前缀，且首字母大小写不限
     * @return 返回该属性的值
     */
    @SuppressWarnings("unchecked")
    public static <T> Object getValue(T obj, String field)
    {
    Field f = null;
	if (obj == null)
	    return null;
	Class<T> c = (Class<T>) obj.getClass();
	// The lookup order is public getter, then public field (inherited ones included), then a field
	// declared on this class. A getter that throws is logged and the search goes on.
	for (Method m : c.getMethods())
	{
	    if (isGetter(field, m))
	    {
		try
		{
		    return m.invoke(obj);
		}
		catch (Exception e)
		{
		    logError("cn.garviren.util.Util#getValue:get value fail!", e);
		}
	    }
	}
	try
	{
	    f = c.getField(field);
	}
	catch (NoSuchFieldException e)
	{
	}
	if (f != null)
	{
	    try
	    {
	    return f.get(obj);
	    }
	    catch (Exception e)
	    {
		logError("cn.garviren.util.Util#getValue:get value fail!", e);
	    }
	}
	try
	{
	    f = null;
	    f = c.getDeclaredField(field);
	}
	catch (NoSuchFieldException e)
	{
	}
	if (f != null)
	{
	    try
	    {
		f.setAccessible(true);
		return f.get(obj);
	    }
	    catch (Exception e)
	    {
	    	logError("cn.garviren.util.Util#getValue:get value fail!", e);
	    }
	}
	return null;
    }

    /**
     * 获取对象唯一标识
     * @param o
     * @param idFields
     * @return
     */
    public static String getObjectId(Object o,String[] idFields){
	String id="";
	for (int i = 0; i < idFields.length; i++) {
	    Object v = getValue(o, idFields[i]);
	    // Values are concatenated with no separator and nulls add nothing. For example, "ab"+"c"
	    // and "a"+"bc" both give "abc".
	    id += (isNull(v) ? "" : v.toString());
	}
	return id;
    }

    /**
     * 对一个列表进行某种规则的排序，排序后原列表的顺序将发生改变
     * 
     * @param list 要进行排序的列表
     * @param delegate 比较两个元素时的比较方式
     */
    public static <T> void sort(List<T> list, CompareDelegate<T> delegate){
	if (list == null || delegate == null)
	    return;
	// 首先把所有为null的对象置后
	int nullCount = 0;
	// Nulls are taken out before comparing so the delegate never sees null. The i-- re-checks the
	// slot the next element shifted into. They are added back at the end after sorting.
	for (int i = 0; i < list.size(); i++) {
	   T c1 = list.get(i);
	    if (c1 == null) {
		list.remove(i--);
		nullCount++;
	    }
	}
	for (int i = 0; i < list.size() - 1; i++)
	{
		T c1 = list.get(i);
	    for (int _i = i + 1; _i < list.size(); _i++)
	    {
	    
	    T c2 = list.get(_i);
		if (delegate.compare(c1, c2) > 0) 
		{
		    // The later index is removed first so that index i still points at c1; then c2 goes in
		    // at i and c1 back at _i, which swaps the two in place. The list must support indexed
		    // remove and add.
		    list.remove(_i);
		    list.remove(i);
		    list.add(i, c2);
		    list.add(_i, c1);
		    c1 = c2;
		}
	    }
	}
	// 补上空元素
	for (int i = 0; i < nullCount; i++)
	    list.add(null);
    }
    /**
     * 按指定属性组成的标识对列表排序
     * @param list
     * @param idFields
     */
    public static <T> void sort(List<T> list,String[] idFields){
    	if(null==list||list.size()<2)return;
    	String[] id=new String[list.size()];
    	Map<String,List<T>> map=new HashMap<String, List<T>>();
    	for(int i=0;i<list.size();i++){
    		id[i]=getObjectId(list.get(i), idFields);
    		if(!map.containsKey(id[i]))map.put(id[i], new ArrayList<T>());
    		map.get(id[i]).add(list.get(i));
    	}
    	// Ids are ordered by the lexical rule of sort(Object[]), and the list is then rebuilt from
    	// the map in that order; elements with the same id keep their order.
    	sort(id);
    	list.clear();
    	for(int i=0;i<id.length;i++){
    		list.add(map.get(id[i]).remove(0));
    	}
    }
	public static String doubleToString(Object value,int n){
		if(isNull(value))return "";
		DecimalFormat r=new DecimalFormat();
		// Any n other than 0 or 1 gives two decimals. DecimalFormat rounds half-even by default,
		// so 2.5 with n=0 gives "2". value must be a Number.
		String str="#0.00";
		if(n==0){
			str="#0";
		}else if(n==1){
			str="#0.0";
		}
		r.applyPattern(str);															
		return r.format(value);
	}
	/**
	 * 判断是否是数字，不处理多个.的情况！
	 * 可以是正数，也可以是负数！
	 * 小数点最多两位！
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNum(String str){ 
		// At most two decimals are allowed: "-1.25" matches, while "1.234" and "1." do not.
		return str.matches("^[-]?[0-9]+(\\.[0-9]{1,2})?$");
	} 
	/**
	 * 判断字符数组中是否包含某字符
	 * @param strs
	 * @param name
	 * @return
	 */
	public static boolean isContain(String[] strs,String name){
		// name must not be null; null entries in strs are skipped by equals.
		for(String str:strs){
			if(name.equals(str)){
				return true;
			}
		}
		return false;
	}
	/**
	 * 根据UUID的方式生成交易号pid
	 * @return
	 */
	public static String getPid(){
		UUID uuid=UUID.randomUUID();
		String s=uuid.toString();
		// Drops the four hyphens of the 8-4-4-4-12 UUID text, which leaves 32 hex characters.
		String id=s.substring(0, 8)+s.substring(9, 13)+s.substring(14, 18)+s.substring(19, 23)+s.substring(24);
		return id;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	public static boolean[] join(boolean[]... src) {
		int count=0;
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		boolean[] r=new boolean[count];
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					// count is reused as "elements still to place", so r.length-count is the next
					// free index. For lengths 2 and 3, r has 5 slots: the first array goes at 0,
					// count drops to 3, and the second goes at 2.
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	public static byte[] join(byte[]... src) {
		int count=0;
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		byte[] r=new byte[count];
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	public static char[] join(char[]... src) {
		int count=0;
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		char[] r=new char[count];
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	public static double[] join(double[]... src) {
		int count=0;
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		double[] r=new double[count];
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	public static float[] join(float[]... src) {
		int count=0;
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		float[] r=new float[count];
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	public static int[] join(int[]... src) {
		int count=0;
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		int[] r=new int[count];
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	public static long[] join(long[]... src) {
		int count=0;
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		long[] r=new long[count];
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	public static short[] join(short[]... src) {
		int count=0;
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		short[] r=new short[count];
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	public static <T> List<T> join(List<T> list,T[] items){
		for(int i=0;i<items.length;i++){
			list.add(items[i]);
		}
		return list;
	}
	public static <T> List<T> join(List<T> list,List<T> items){
		for(int i=0;i<items.size();i++){
			list.add(items.get(i));
		}
		return list;
	}
	/**
	 * 合并多个同类型数组为一个
	 * @param src
	 * @return 合并后的数组，为null或长度为0的数组将被忽略
	 */
	@SuppressWarnings("unchecked")
	public static <T>T[] join(T[]... src) {
		Class<T> t=null;
		int count=0;
		for(int i=0;i<src.length;i++){
			// The result's component type is that of the first non-null array. If every array is
			// null, t stays null and Array.newInstance throws NullPointerException.
			if(t==null&&src[i]!=null)t=(Class<T>) src[i].getClass().getComponentType();
			if(src[i]!=null&&src[i].length>=1){
				count+=src[i].length;
			}
		}
		T[] r=(T[]) Array.newInstance(t, count);
		for(int i=0;i<src.length;i++){
			if(src[i]!=null&&src[i].length>=1){
				for(int _i=0;_i<src[i].length;_i++){
					r[r.length-count+_i]=src[i][_i];
				}
				count-=src[i].length;
			}
		}
		return r;
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	public static boolean[] pad(boolean[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		// The new leading elements keep their default values, so [1,2] padded to 4 gives
		// [0,0,1,2]. When src is already long enough, the same instance is returned, not a copy.
		return Util.join(new boolean[length-src.length],src);
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	public static byte[] pad(byte[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		return Util.join(new byte[length-src.length],src);
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	public static char[] pad(char[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		return Util.join(new char[length-src.length],src);
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	public static double[] pad(double[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		return Util.join(new double[length-src.length],src);
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	public static float[] pad(float[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		return Util.join(new float[length-src.length],src);
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	public static int[] pad(int[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		return Util.join(new int[length-src.length],src);
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	public static long[] pad(long[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		return Util.join(new long[length-src.length],src);
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	public static short[] pad(short[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		return Util.join(new short[length-src.length],src);
	}
	/**
	 * 前面填充新数组到指定长度，方便处理
	 * @param src 原数组
	 * @param length 想要得到的数组长度
	 * @return 若src为null返回null，若需要的长度比原数组长度小，则返回原数组
	 */
	@SuppressWarnings("unchecked")
	public static <T>T[] pad(T[] src,int length) {
		if(src==null)return null;
		if(src.length>=length)return src;
		// The padding array uses src's component type, so the leading elements are null.
		return Util.join((T[]) Array.newInstance(src.getClass().getComponentType(),length-src.length),src);
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	public static boolean[] slice(boolean[] src,int start,int length){
		if(src==null)return null;
		boolean[] r=new boolean[length];
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	public static byte[] slice(byte[] src,int start,int length){
		if(src==null)return null;
		byte[] r=new byte[length];
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	public static char[] slice(char[] src,int start,int length){
		if(src==null)return null;
		char[] r=new char[length];
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	public static double[] slice(double[] src,int start,int length){
		if(src==null)return null;
		double[] r=new double[length];
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	public static float[] slice(float[] src,int start,int length){
		if(src==null)return null;
		float[] r=new float[length];
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	public static int[] slice(int[] src,int start,int length){
		if(src==null)return null;
		int[] r=new int[length];
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	public static long[] slice(long[] src,int start,int length){
		if(src==null)return null;
		long[] r=new long[length];
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	public static short[] slice(short[] src,int start,int length){
		if(src==null)return null;
		short[] r=new short[length];
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * 截取原数组指定位置指定长度数组元素生成新数组
	 * @param src 原数组
	 * @param start
	 * @param length
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T>T[] slice(T[] src,int start,int length){
		if(src==null)return null;
		// No bounds are checked here. start+length must not exceed src.length, and length must not
		// be negative.
		T[] r=(T[]) Array.newInstance(src.getClass().getComponentType(),length);
		for(int i=0;i<r.length;i++){
			r[i]=src[i+start];
		}
		return r;
	}
	/**
	 * @desc 获取随机数，支持负数
	 * @param min
	 * @param max
	 * @return
	 */
	public static double random(double min, double max){
		// The smaller bound is used as the base, so the arguments may come in either order. The
		// result lies in [low, high).
		return	(min > max ? max : min) + 
				Math.abs(max - min) * Math.random();
	}
	/**
	 * @desc 获取随机数，支持负数
	 * @param min
	 * @param max
	 * @return
	 */
	public static int random(int min, int max){
		int range = max - min < 0 ? min - max : max - min;
		// The floored draw lies in 0..range, each value equally likely: for min=1 and max=3, 1, 2
		// and 3 each come out with probability 1/3.
		return	(min > max ? max : min) + 
				(int)Math.floor((range + 1) * Math.random());
	}
	public static boolean chance(int hit, int sample){
		if(hit < 1)return false;
		if(hit >= sample)return true;
		// The floored draw lies in 0..sample-1. For hit=1 and sample=4, the result is true when
		// Math.random() is below 0.25.
		return (int)Math.floor(sample * Math.random()) < hit;
	}
	/**
	 * @desc 概率命中计算
	 * @param percent
	 * @return
	 */
	public static boolean chance(double percent){
		if(percent <= 0)return false;
		if(percent >= 1D)return true;
		return Math.random() < percent;
	}
	/**
	 * @desc 获取一定长度范围内的数据
	 * @param count
	 * @return
	 */
	public static byte[] randomData(int count){
		return randomData(count, count, false, 0D);
	}
	/**
	 * @desc 获取一定长度范围内的数据
	 * @param min
	 * @param max
	 * @return
	 */
	public static byte[] randomData(int min, int max){
		return randomData(min, max, false, 0D);
	}
	/**
	 * @desc 获取一定长度范围内的数据
	 * @param min
	 * @param max
	 * @param nul
	 * @param p
	 * @return
	 */
	public static byte[] randomData(int min, int max, boolean nul, double p){
		// When nul is set, p is the probability of returning null. Otherwise, or with p of 0 or
		// less, an array is always returned.
		if(nul&&chance(p))return null;
		byte[] r = new byte[random(min, max)];
		for (int i = 0; i < r.length; i++) {
			// Only the low 8 bits of a value in 0..0xffff are kept.
			r[i] = (byte) (random(0x00, 0xffff) & 0xff);
		}
		return r;
	}
	private static final Map<String, Long> clocks = new ConcurrentHashMap<String, Long>();
	/**
	 * @desc 耗时计算
	 * @param point
	 * @return
	 */
	public static long __elapsed(String point){
		return __elapsed("default", point, false);
	}
	/**
	 * @desc 耗时计算
	 * @param key
	 * @param point
	 * @param reset
	 * @return
	 */
	public static long __elapsed(String key, String point, boolean reset){
		long now = System.currentTimeMillis();
		// The first call for a key, or one with reset, starts its clock.
		Long start = clocks.get(key);
		if(reset || start == null){
			clocks.put(key, now);
			start = now;
		}
		long elapsed = now - start;
		logInfo(key + "#" + point + ": " + elapsed + "ms");
		return elapsed;
	}
}
