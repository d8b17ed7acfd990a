/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks what the app's JavaScript can reach. */
public @interface Kroll {
	@Retention(RetentionPolicy.RUNTIME)
	@interface module {
		String name() default "";
		String id() default "";
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface proxy {
		Class<?> creatableInModule() default Object.class;
		String[] propertyAccessors() default {};
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface method {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface constant {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface getProperty {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface setProperty {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface onAppCreate {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface argument {
		boolean optional() default false;
	}
}
