/*
 * Adds the six message-handler classes as bean definitions to the shared Spring context obtained
 * from ServiceFactory, so that context can supply them by bean name. init() builds the single
 * instance on its first call and does nothing on later calls, which keeps the definitions from
 * being registered twice through this class.
 */
package com.veldanex.diancaibao;

import com.veldanex.diancaibao.handler.ConfirmMessageHandle;
import com.veldanex.diancaibao.handler.ManageMessageHandle;
import com.veldanex.diancaibao.handler.OrderMessageHandle;
import com.veldanex.diancaibao.handler.SearchMessageHandle;
import com.veldanex.diancaibao.handler.TableMessageHandle;
import com.veldanex.diancaibao.handler.TerminalMessageHandle;
import com.veldanex.server.service.ServiceFactory;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 该类用来动态的注册类到Spring容器
 */

public class DynamicBeanFactory {
	private static DynamicBeanFactory instance;
	private AnnotationConfigApplicationContext context = null;

	private DynamicBeanFactory() {
		context = ServiceFactory.getInstance().getContext();
		// The cast holds because AnnotationConfigApplicationContext is backed by a
		// DefaultListableBeanFactory, which allows definitions to be added after the context
		// exists.
		DefaultListableBeanFactory beanFactory = (DefaultListableBeanFactory) context
				.getBeanFactory();

		// Each definition is built from the class alone, with no properties or constructor
		// arguments. Its name is the class's simple name with a lowercase first letter.
		beanFactory.registerBeanDefinition(
				"confirmMessageHandle",
				BeanDefinitionBuilder.genericBeanDefinition(
						ConfirmMessageHandle.class).getRawBeanDefinition());
		beanFactory.registerBeanDefinition(
				"manageMessageHandle",
				BeanDefinitionBuilder.genericBeanDefinition(
						ManageMessageHandle.class).getRawBeanDefinition());
		beanFactory.registerBeanDefinition(
				"orderMessageHandle",
				BeanDefinitionBuilder.genericBeanDefinition(
						OrderMessageHandle.class).getRawBeanDefinition());
		beanFactory.registerBeanDefinition(
				"searchMessageHandle",
				BeanDefinitionBuilder.genericBeanDefinition(
						SearchMessageHandle.class).getRawBeanDefinition());
		beanFactory.registerBeanDefinition(
				"tableMessageHandle",
				BeanDefinitionBuilder.genericBeanDefinition(
						TableMessageHandle.class).getRawBeanDefinition());
		beanFactory.registerBeanDefinition(
				"terminalMessageHandle",
				BeanDefinitionBuilder.genericBeanDefinition(
						TerminalMessageHandle.class).getRawBeanDefinition());
	}

	public static void init() {
		// This null check is the only guard on construction. The instance is kept solely so that
		// repeated calls skip re-registration.
		if (instance == null) {
			instance = new DynamicBeanFactory();
		}
	}

}
