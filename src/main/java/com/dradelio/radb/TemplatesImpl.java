package com.dradelio.radb;

import com.dradelio.raapi.Template_Profile;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.Templates;

import java.io.File;

import javax.xml.bind.JAXB;

/**
 * The user's template library: one Template_ProfileImpl XML file per type and name in the
 * default template folder.
 */
public class TemplatesImpl implements Templates {

	@Override
	public Template_Profile getByName(Template_Type type, String name) {
		File file = templateFile(type, name);
		if (!file.isFile()) return null;
		Template_ProfileImpl template = JAXB.unmarshal(file, Template_ProfileImpl.class);
		if (type != template.getType() || !name.equals(template.getName())) return null;
		return template;
	}

	@Override
	public void setData(Template_Type type, String name, byte[] data) {
		Template_ProfileImpl template = (Template_ProfileImpl) getByName(type, name);
		if (template == null) {
			template = new Template_ProfileImpl();
			template.setName(name);
			template.setType(type);
		}
		template.setData(data);
		JAXB.marshal(template, templateFile(type, name));
	}

	private File templateFile(Template_Type type, String name) {
		// Characters a file name cannot hold, and '%' itself, become %XXXX, so distinct names keep
		// distinct files.
		StringBuilder fileName = new StringBuilder(type.name()).append('-');
		for (char c : name.toCharArray()) {
			String s = String.valueOf(c);
			fileName.append(s.matches("[A-Za-z0-9 ._-]") ? s : String.format("%%%04X", (int) c));
		}
		return new File(DBAccessImpl.getDBA().getDefaultTemplateLocation(), fileName + ".xml");
	}
}
