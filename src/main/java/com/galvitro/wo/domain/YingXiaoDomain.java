/*
 * Holds an img, a name and an aLink String with accessors that pass values straight through.
 */
package com.galvitro.wo.domain;

public class YingXiaoDomain extends BaseDomain{
		private static final long serialVersionUID = 1L;
		
		private String img;
		private String name;
		private String aLink;
		
		/**
		 * This method is static, so it is not a bean property of instances; it only returns the
		 * fixed serialization id 1.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
		public String getImg() {
			return img;
		}
		public String getName() {
			return name;
		}
		/**
		 * The lowercase letter after "get" makes JavaBeans introspection name this property aLink,
		 * matching the field.
		 */
		public String getaLink() {
			return aLink;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setaLink(String aLink) {
			this.aLink = aLink;
		}

}
