/*
 * Builds the EEPROM defaults XML from firmware hex images. main collects .hex files under a
 * Firmware tree, parses each with ProcessIntelHex, takes the device name and version from the file
 * name, and extracts the EEPROM bytes into EEPromDefault entries. reduceList then drops entries
 * beaten by a newer version of the same name, and generateXML marshals what remains to the
 * resource that EEPromDefaultsImpl reads when constructed.
 */
package com.dradelio.radb.eeprom;

import com.dradelio.util.Versions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.openide.util.Exceptions;

public class GenerateDefaults {
    private static class hexFilenameFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            return name.toLowerCase().endsWith(".hex");
        }
    }

    public static void generateXML(Lists<EEPromDefault> lists) {
        // The path is relative to the working directory, so the output lands in the resources
        // folder only when run from the module root.
        File eepromsFile = new File("src/main/resources/com/dradelio/radb/eeproms.xml");
        System.out.print(eepromsFile.getAbsolutePath());
        try {
            if (!eepromsFile.exists()) {
                eepromsFile.createNewFile();
            }
            // The stream truncates any existing file and is closed through the writer by the
            // try-with-resources.
            FileOutputStream fileOutputStream = new FileOutputStream(eepromsFile);
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"))) {
                JAXBContext jaxbContext;
                jaxbContext = JAXBContext.newInstance(Lists.class, EEPromDefault.class);
                Marshaller marshaller = jaxbContext.createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                marshaller.marshal(lists, writer);
            }
        } catch (JAXBException | IOException e) {
            // Failures are only printed, so a caller cannot tell whether the file was written.
            Exceptions.printStackTrace(e);
        }
    }

    /**
     * Same selection as EEPromDefaultsImpl.getLatestEEPromForDevice, with a case-insensitive name
     * match and a 0.0.0 starting point, but returns the winning version bytes instead of the data,
     * or null when nothing is chosen.
     */
    public static byte[] getLatestVersion(String name,Lists<EEPromDefault> eepromList) {
        byte[] highestVersion = new byte[]{0,0,0};

        EEPromDefault current = null;
        for (EEPromDefault ee : eepromList.getValues()) {
            if(ee.getName().equalsIgnoreCase(name)
                && Versions.greaterThan(ee.getVersion(), highestVersion)
            ){
                current = ee;
                highestVersion = ee.getVersion();
            }
        }

        if(current==null) return null;
        return current.getVersion();
    }

    /**
     * Removes an entry as soon as any entry with exactly the same name (case-sensitive) has a
     * version that Versions.greaterThan reports greater, so only entries no same-named entry beats
     * are kept.
     */
    private static void reduceList(Lists<EEPromDefault> eepromList) {
        Iterator<EEPromDefault> it = eepromList.getValues().iterator();
        while(it.hasNext()) {
            boolean foundHigher = false;
            final EEPromDefault ee = it.next();
            Iterator<EEPromDefault> it2 = eepromList.getValues().iterator();
            while(it2.hasNext()) {
                final EEPromDefault ee2 = it2.next();

                if(ee.getName().equals(ee2.getName())
                   && Versions.greaterThan(ee2.getVersion(), ee.getVersion())){
                    foundHigher = true;
                    break;
                }
            }

            if(foundHigher) it.remove();
        }
    }

    /**
     * Find all the .hex files in the Firmware folder.
     *
     * @param files List of Files to populate
     * @param directory Directory to search inside
     * @return false if directory is not a readable directory
     */
    public static boolean findAllHexFiles(List<File> files, File directory) {
        // Returns false for a non-directory or an unreadable listing; recursive calls ignore this
        // result, so such a subfolder is just skipped.
        if (!directory.isDirectory()) {
            System.out.println(directory.getAbsolutePath() + " is not a directory");
            return false;
        }
        final File[] contents = directory.listFiles();
        if (contents == null) {
            return false;
        }
        for (final File file : contents) {
            if (file.isDirectory()) {
                // Folders named SD CARD, in any case, are skipped entirely at every depth.
                if(file.getName().equalsIgnoreCase("SD CARD"))
                    continue;
                if(file.getName().equalsIgnoreCase("firmware"))
                    findAllHexFiles(files,file);
                else {
                    // if sub folders subfolders contains firmware directory, descend into
                    File[] subContents = file.listFiles();
                    if(subContents!=null){
                        for (final File subFile : subContents) {
                            if (subFile.isDirectory()
                                && subFile.getName().equalsIgnoreCase("firmware")
                            )findAllHexFiles(files,subFile);
                        }
                    }

                    // Every other folder is still searched recursively, so hex files anywhere
                    // below it are collected, not only those inside firmware folders.
                    findAllHexFiles(files, file);
                }
            } else {
                // The .hex extension match ignores case.
                // A firmware folder is reached both from its parent's scan and by recursion.
                if (file.getName().toLowerCase().endsWith(".hex") && !files.contains(file)) {
                    files.add(file);
                }
            }
        }
        return true;
    }

    public static void main(String... args) throws Exception {
        final List<File> files = new ArrayList<>();
        // If this path is not a directory, files stays empty and an empty list is written to the
        // XML.
        findAllHexFiles(files, new File("../../Firmware"));

        Lists<EEPromDefault> eepromList = new Lists<>();

        // Splits a base name into a lazy device prefix, a single-digit major and minor after a
        // space, underscore or v, and an optional single-digit patch; for example pump_v1.2 gives
        // pump, 1, 2 and an empty patch.
        String regex = "(.*?)_?[ _vV]([0-9])\\.?([0-9])_?\\.?([0-9]?)";
        Pattern pattern = Pattern.compile(regex,Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        try{
            for (final File f : files) {
                // Files whose name ends in lowercase e.hex are skipped before parsing.
                if(f.getName().endsWith("e.hex"))
                    continue;
                String name = f.getName().replace(".hex", "");

                // Files for which ProcessIntelHex.process returns null are skipped without a
                // message.
                final List<byte[]> records = ProcessIntelHex.process(f);
                if (records == null) {
                    continue;
                }

                System.out.println(f.getAbsolutePath());
                Matcher m = pattern.matcher(name);
                if (m.find()) {
                    final String parsedName = m.group(1);
                    final String major = m.group(2);
                    final String minor = m.group(3);
                    String patch = m.group(4);
                    // A missing patch digit is stored as 0, so v1.2 becomes version 1.2.0.
                    if(patch.isEmpty()) patch = "0";
                    name = parsedName;

                    byte[] eeprom = ProcessIntelHex.extractEEProm(records);
                    if(eeprom==null) {
                        System.err.println(f.getAbsolutePath()+" was null");
                        continue;
                    }

                    EEPromDefault ee = new EEPromDefault();
                    // Names are lower-cased so reduceList, which compares names case-sensitively,
                    // groups Pump and pump together.
                    ee.setName(name.toLowerCase());
                    ee.setData(eeprom);
                    // Each group is a single digit, so each version byte holds 0 to 9.
                    ee.setVersion(
                            new byte[]{
                                (byte) (Integer.parseInt(major) & 0xFF),
                                (byte) (Integer.parseInt(minor) & 0xFF),
                                (byte) (Integer.parseInt(patch) & 0xFF)
                            }
                    );

                    // A file name that begins with the version, such as v1.2, yields an empty
                    // prefix and is left out.
                    if (ee.getName().isEmpty() == false) {
                        eepromList.getValues().add(ee);
                    }
                    System.out.println(parsedName + ": " + major + "." + minor + "." + patch);
                } else {
                    System.out.println("ERROR " + name);
                }
            }
            reduceList(eepromList);
        } finally{
            // Runs in finally, so the XML is rewritten even if parsing throws; in that case
            // reduceList has not run, the unreduced list is written and the exception still
            // propagates.
            generateXML(eepromList);
        }
    }
}
