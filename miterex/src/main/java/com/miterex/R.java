package com.miterex;

public final class R {
	public static final class attr {
	}
	public static final class color {
		public static final int colorAccent=0x7f070002;
		public static final int colorControlHighlight=0x7f070003;
		public static final int colorControlNormal=0x7f070004;
		public static final int colorPrimary=0x7f070000;
		public static final int colorPrimaryDark=0x7f070001;
	}
	public static final class drawable {
		public static final int app_icon=0x7f020000;
		public static final int back_icon=0x7f020001;
		public static final int default_image=0x7f020002;
		public static final int drawer_icon=0x7f020003;
	}
	public static final class id {
		public static final int banner_container=0x7f09000d;
		public static final int button1=0x7f090005;
		public static final int button2=0x7f090008;
		public static final int button3=0x7f09000b;
		public static final int imageview1=0x7f090001;
		public static final int linear1=0x7f090002;
		public static final int linear10=0x7f090011;
		public static final int linear11=0x7f090012;
		public static final int linear2=0x7f090003;
		public static final int linear3=0x7f090004;
		public static final int linear4=0x7f09000f;
		public static final int linear5=0x7f090007;
		public static final int linear6=0x7f09000a;
		public static final int linear7=0x7f090000;
		public static final int linear8=0x7f090009;
		public static final int linear9=0x7f090006;
		public static final int progs=0x7f090013;
		public static final int textview1=0x7f09000e;
		public static final int webview1=0x7f09000c;
		public static final int img_linear=0x7f090010;
	}
	public static final class integer {
		public static final int google_play_services_version=0x7f050000;
	}
	public static final class layout {
		public static final int back=0x7f030000;
		public static final int content=0x7f030001;
		public static final int errors=0x7f030002;
		public static final int main=0x7f030003;
	}
	public static final class raw {
		public static final int Mainic=0x7f040000;
		public static final int a1=0x7f040001;
		public static final int a2=0x7f040002;
		public static final int about=0x7f040003;
		public static final int index=0x7f040004;
		public static final int p1=0x7f040005;
		public static final int p10=0x7f040006;
		public static final int p11=0x7f040007;
		public static final int p12=0x7f040008;
		public static final int p13=0x7f040009;
		public static final int p14=0x7f04000a;
		public static final int p15=0x7f04000b;
		public static final int p16=0x7f04000c;
		public static final int p17=0x7f04000d;
		public static final int p18=0x7f04000e;
		public static final int p19=0x7f04000f;
		public static final int p2=0x7f040010;
		public static final int p20=0x7f040011;
		public static final int p21=0x7f040012;
		public static final int p22=0x7f040013;
		public static final int p23=0x7f040014;
		public static final int p24=0x7f040015;
		public static final int p3=0x7f040016;
		public static final int p4=0x7f040017;
		public static final int p5=0x7f040018;
		public static final int p6=0x7f040019;
		public static final int p7=0x7f04001a;
		public static final int p8=0x7f04001b;
		public static final int p9=0x7f04001c;
		public static final int privacy=0x7f04001d;
		public static final int submenu=0x7f04001e;
	}
	public static final class string {
		public static final int app_name=0x7f060001;
		public static final int common_google_play_services_unknown_issue=0x7f060000;
	}
	public static final class style {
		public static final int AppTheme=0x7f080000;
		public static final int FullScreen=0x7f080002;
		public static final int NoActionBar=0x7f080001;
		public static final int NoStatusBar=0x7f080003;
	}
}
