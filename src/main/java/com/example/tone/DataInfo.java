package com.example.tone;

/**
 * Plain holder; InfoListActivity fills each field with display-ready text.
 */
public class DataInfo {
	/**文章ID**/
	public String ID;
	/**文章标题**/
	public String Title;
	/**点击量**/
	public String Click;
	/**发布时间**/
	public String Date;
	/**介绍**/
	public String Descrtion;
	/**文章路径**/
	public String Path;
	/**图片路径**/
	public String Img;
	/**栏目名称**/
	public String Sort;
	/**标记文本**/
	public String Mark;
}
